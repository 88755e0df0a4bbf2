package fi.sybevex.app.model

/**
 * Indicates whether survey and timeline data are currently loading
 */
data class NetworkRestObservable(
    var surveyLoading: Boolean = false,
    var timelineLoading: Boolean = false,
)
