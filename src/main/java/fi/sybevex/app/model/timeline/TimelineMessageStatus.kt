/*
 * Four load states a timeline message can be in: none, loaded, loading or failed.
 */
package fi.sybevex.app.model.timeline

/**
 * Integer status codes for timeline messages; only Recieved, with value 0, exists.
 */
enum class TimelineMessageStatus(val value: Int) { Recieved(0) }
