package fi.sybevex.app.globals

/**
 * A no-argument throwable with no message, identified to catchers by its class.
 */
class ResetThrowable: Throwable()
