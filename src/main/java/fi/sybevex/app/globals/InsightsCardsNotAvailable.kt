package fi.sybevex.app.globals

/**
 * Memberless throwable with no message, told apart from others by its class.
 */
class InsightsCardsNotAvailable: Throwable()
