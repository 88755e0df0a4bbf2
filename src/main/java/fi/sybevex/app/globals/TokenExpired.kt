package fi.sybevex.app.globals

/**
 * Throwable with no message, told apart from others only by its type.
 */
class TokenExpired: Throwable()
