package fi.sybevex.app.globals

/**
 * Throwable with no message, so the class alone tells catchers what happened.
 */
class ServerRejectedLogin: Throwable()
