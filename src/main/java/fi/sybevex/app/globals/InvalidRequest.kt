package fi.sybevex.app.globals

/**
 * Throwable subclass whose only state is the message it passes up.
 */
class InvalidRequest(message: String): Throwable(message)
