/*
 * Adds String helpers: one appends a single space, and the other parses an ISO-style timestamp,
 * giving null when parsing fails.
 */
package fi.sybevex.app.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.addSpaceToEnd() = "${this} "


fun String.isoDate(): Date? {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    return try {
        formatter.parse(this)
    } catch (err: ParseException) {
        null
    }
}
