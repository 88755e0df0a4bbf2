package fi.sybevex.app.globals

/**
 * Message-bearing throwable that adds nothing beyond its type and text.
 */
class KeyStorageFailed(message: String): Throwable(message)
