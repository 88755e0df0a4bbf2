package fi.sybevex.app.globals

/**
 * Throwable that needs a message and passes it unchanged to Throwable.
 */
class FetchThrows(message: String): Throwable(message)
