package fi.sybevex.app.globals

/**
 * Throwable whose required message is passed unchanged to the base class.
 */
class NullParameter(message: String): Throwable(message)
