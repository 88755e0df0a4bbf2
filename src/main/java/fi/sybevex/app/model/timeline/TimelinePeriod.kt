/*
 * Start times for timeline periods, each being the current time from timeMilliToSeconds minus a
 * span counted in seconds, such as 3600 for Hour.
 */
package fi.sybevex.app.model.timeline

import fi.sybevex.app.extensions.timeMilliToSeconds

import java.util.Date

/**
 * All values are computed once, when the enum is first initialised, and stay fixed after that.
 */
enum class TimelinePeriod(val value: Double) { 
    All(Date().timeMilliToSeconds()  - 1),
    Hour(Date().timeMilliToSeconds() - 3600), 
    Day(Date().timeMilliToSeconds()  - 24 * 3600), 
    Week(Date().timeMilliToSeconds()  - 24 * 3600 * 7), 
    /**
     * 30.436875 days is 365.2425 / 12, the mean month length.
     */
    Month(Date().timeMilliToSeconds() - 24 * 3600 * 30.436875),
    SingleUser(Date().timeMilliToSeconds() - 24 * 3600 * 7 * 50),
    MultiUser(Date().timeMilliToSeconds() - 0)
}
