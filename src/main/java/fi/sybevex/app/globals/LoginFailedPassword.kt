package fi.sybevex.app.globals

/**
 * Throwable with no message or cause, identified to catchers only by its class.
 */
class LoginFailedPassword: Throwable()
