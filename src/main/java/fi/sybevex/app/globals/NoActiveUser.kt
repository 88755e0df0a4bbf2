package fi.sybevex.app.globals

/**
 * Requires a message string and passes it straight to Throwable.
 */
class NoActiveUser(message: String): Throwable(message)
