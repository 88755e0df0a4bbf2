/*
 * Marks which end of the timeline is meant, Top or Bottom.
 */
package fi.sybevex.app.model.timeline

enum class TimelinePosition {
    Top, Bottom
}
