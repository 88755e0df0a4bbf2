package fi.sybevex.app.globals

/**
 * Throwable subclass that carries only the message passed into it.
 */
class StorageFailed(message: String): Throwable(message)
