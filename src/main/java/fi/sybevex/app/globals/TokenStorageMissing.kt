package fi.sybevex.app.globals

/**
 * Throwable that needs a message and hands it unchanged to Throwable.
 */
class TokenStorageMissing(message: String): Throwable(message)
