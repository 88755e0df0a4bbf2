package fi.sybevex.app.globals

/**
 * No-argument throwable with no message, identified only by its type.
 */
class NoInternetConnection: Throwable()
