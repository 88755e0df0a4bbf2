package fi.sybevex.app.globals

/**
 * Throwable that takes a required message and passes it to Throwable.
 */
class RefreshFailed(message: String): Throwable(message)
