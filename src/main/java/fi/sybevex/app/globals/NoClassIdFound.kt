package fi.sybevex.app.globals

/**
 * Throwable subclass whose only content is the message it is given.
 */
class NoClassIdFound(message: String): Throwable(message)
