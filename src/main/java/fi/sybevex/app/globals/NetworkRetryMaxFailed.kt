package fi.sybevex.app.globals

/**
 * Memberless throwable, so a catch clause matches it by type alone.
 */
class NetworkRetryMaxFailed: Throwable()
