package fi.sybevex.app.globals

/**
 * Empty throwable type with no message, used for matching by type.
 */
class StoreFavoriteFailed: Throwable()
