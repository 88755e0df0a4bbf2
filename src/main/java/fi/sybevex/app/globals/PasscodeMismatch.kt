package fi.sybevex.app.globals

/**
 * Throwable with no message or cause, so its type carries all the meaning.
 */
class PasscodeMismatch: Throwable()
