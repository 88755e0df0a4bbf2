package fi.sybevex.app.globals

/**
 * Throwable that needs a message and stores it as the Throwable message.
 */
class NoActiveSchool(message: String): Throwable(message)
