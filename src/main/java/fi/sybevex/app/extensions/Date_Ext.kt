/*
 * Extension functions on Date check a token's expiry, convert to epoch seconds, measure minutes
 * since today's midnight and format ISO-style strings.
 */
package fi.sybevex.app.extensions

import fi.sybevex.app.storage.entities.AuthUserModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.tokenHasExpired(user: AuthUserModel): Boolean {
    // tokenExpireTime is in epoch seconds, and a missing value counts as expired.
    val expire = user.tokenExpireTime ?: return true
    val expireDate = Date()
    expireDate.time = expire * 1000

    // The token counts as expired only when its expiry lies strictly before the receiver; an equal
    // time is still valid.
    return expireDate.compareTo(this) < 0
}

fun Date.timeIntervalSince1970(): Double {
    // The whole-second division drops milliseconds before the conversion, unlike
    // timeMilliToSeconds.
    return (this.time / 1000).toDouble()
}

fun Date.minuteOfTheDay(): Double {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    // Midnight is taken from today, not from the receiver's day, so yesterday at 23:00 gives −60.
    val startOfDate = calendar.time
    val secondsSinceStart = this.timeIntervalSince1970() - startOfDate.timeIntervalSince1970()
    return secondsSinceStart / 60
}

fun Date.timeMilliToSeconds(): Double {
    return this.time / 1000.0
}

fun Date.isoDate(): String {
    // Uses the default zone with a numeric offset such as +0200, while iso8601Date prints UTC with
    // a literal Z.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
    return sdf.format(this)
}

fun Date.iso8601Date(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(this)
}
/**
 * Ignores the receiver and returns the current moment with its year set to 1990.
 */
fun Date.dateFromThePast(): Date {
    val calendar = Calendar.getInstance()
    calendar.set(Calendar.YEAR, 1990)
    return calendar.time
}
