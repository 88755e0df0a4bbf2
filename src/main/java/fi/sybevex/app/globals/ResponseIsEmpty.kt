package fi.sybevex.app.globals

/**
 * Requires a message and stores it as the Throwable message, adding nothing else.
 */
class ResponseIsEmpty(message: String): Throwable(message)
