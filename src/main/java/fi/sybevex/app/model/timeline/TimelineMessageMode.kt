package fi.sybevex.app.model.timeline

/**
 * Entry names are lowercase, unlike the other timeline enums here.
 */
enum class TimelineMessageMode { none, loaded, loading, failed }
