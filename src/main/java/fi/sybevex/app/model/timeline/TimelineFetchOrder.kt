/*
 * Sort direction for timeline fetches; each entry carries its string form, "Asc" or "Desc".
 */
package fi.sybevex.app.model.timeline

enum class TimelineFetchOrder(val value: String) { Asc("Asc"), Desc("Desc") }
