package fi.sybevex.app.globals

/**
 * Memberless throwable with no message or cause, matched by its class.
 */
class TimelineMsgNotLoaded: Throwable()
