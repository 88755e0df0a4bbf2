package fi.sybevex.app.model.timeline

import fi.sybevex.app.extensions.timeMilliToSeconds

import java.util.Date

/**
 * Cutoffs are computed once when the enum loads and never refresh; Week subtracts 604800 seconds.
 */
enum class TimelinePeriod(val value: Double) { 
    All(timeMilliToSeconds(Date())  - 1),
    Hour(timeMilliToSeconds(Date()) - 3600), 
    Day(timeMilliToSeconds(Date())  - 24 * 3600), 
    Week(timeMilliToSeconds(Date())  - 24 * 3600 * 7), 
    Month(timeMilliToSeconds(Date()) - 24 * 3600 * 30.436875),
    SingleUser(timeMilliToSeconds(Date()) - 24 * 3600 * 7 * 50),
    MultiUser(timeMilliToSeconds(Date()) - 0)
}
