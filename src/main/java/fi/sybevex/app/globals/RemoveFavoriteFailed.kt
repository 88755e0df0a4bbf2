package fi.sybevex.app.globals

/**
 * Memberless throwable, told apart in catch blocks by its type.
 */
class RemoveFavoriteFailed: Throwable()
