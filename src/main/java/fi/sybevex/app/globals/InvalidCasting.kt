package fi.sybevex.app.globals

/**
 * Requires a message string, which becomes the Throwable message without any change.
 */
class InvalidCasting(message: String): Throwable(message)
