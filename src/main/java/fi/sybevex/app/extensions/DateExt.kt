/*
 * Helpers convert between epoch seconds, milliseconds and minutes of the day, and build
 * human-readable relative time strings with DateUtils. On API 22 and below, each formatting helper
 * skips DateUtils and returns a clock time, or for since() a full date and time, in parentheses
 * with a leading space. dateFrom feeds diffFrom, and daysSince relies on timeIntervalSince1970
 * from the Date extensions.
 */
package fi.sybevex.app.extensions

import android.os.Build
import android.text.format.DateUtils
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class DateExt {
    companion object {
        /**
         * The input is in seconds but the output is in milliseconds, with any fraction of a second
         * dropped. The offset used is the default zone's offset now, not at the given instant:
         * 1000 s in UTC+2 gives 1,000,000 − 7,200,000 = −6,200,000.
         */
        fun fromUTCtoLocaleTime(utcTime: Double?): Double? {
            if (utcTime == null) {
                return null
            }
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = utcTime.toLong() * 1000
            calendar.add(Calendar.MILLISECOND, -calendar.timeZone.getOffset(Date().time))
            return calendar.timeInMillis.toDouble()
        }

        /**
         * Returns epoch seconds; a negative argument gives a time in the past.
         */
        fun futureUnixTime(seconds: Int): Long {
            val calendar = Calendar.getInstance()
            return (calendar.timeInMillis / 1000) + seconds
        }

        /**
         * Builds today's date at that minute of the day, dropping any fraction: 615.5 gives 10:15.
         * Because the default Calendar is lenient, 1500 rolls over to 01:00 the next day.
         */
        fun dateFrom(minutesDay: Double): Date {
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            // Seconds and milliseconds must be cleared, or the result would carry the current
            // second.
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.HOUR_OF_DAY, (minutesDay / 60).toInt())
            calendar.set(Calendar.MINUTE, (minutesDay % 60).toInt())
            return calendar.time
        }

        /**
         * The result describes today's time for minutesDay relative to date, at minute resolution,
         * for example "in 15 minutes".
         */
        fun diffFrom(minutesDay: Double, date: Date): String {
            val newDate = dateFrom(minutesDay)
            val formatter = SimpleDateFormat("hh:mm a")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = newDate.time
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                " (${formatter.format(calendar.time.time)} )" else
                DateUtils.getRelativeTimeSpanString(
                    newDate.time,
                    date.time,
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_TIME
                ).toString()
        }

        fun diff(time: Long, date: Date): String {
            // Logs the absolute gap in milliseconds.
            Timber.i(Math.abs(time - date.time).toString())
            val formatter = SimpleDateFormat("hh:mm a")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            // DateUtils is given date.time as the described time and time as the reference, so the
            // phrase is about date seen from time.
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                " (${formatter.format(calendar.time.time)})" else
                DateUtils.getRelativeTimeSpanString(
                    date.time,
                    time,
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.FORMAT_SHOW_TIME
                ).toString()
        }

        fun diff(date: Date, time: Long): String {
            val formatter = SimpleDateFormat("hh:mm a")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                " (${formatter.format(calendar.time.time)})" else
                (if (Math.abs(date.time - time) / 1000 / 60 < 60) {
                    // Within the hour, the later of the two instants is always described relative
                    // to the earlier one.
                    if (time < date.time) DateUtils.getRelativeTimeSpanString(
                        date.time,
                        time,
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_SHOW_TIME
                    ).toString()
                    else DateUtils.getRelativeTimeSpanString(
                        time,
                        date.time,
                        DateUtils.MINUTE_IN_MILLIS,
                        DateUtils.FORMAT_SHOW_TIME
                    ).toString()
                } else if (time < date.time) {
                    "${DateUtils.getRelativeTimeSpanString(
                        date.time,
                        time,
                        DateUtils.DAY_IN_MILLIS,
                        DateUtils.FORMAT_SHOW_TIME
                    )} (${formatter.format(calendar.time.time)})"
                } else {
                    "${DateUtils.getRelativeTimeSpanString(
                        time,
                        date.time,
                        DateUtils.DAY_IN_MILLIS,
                        DateUtils.FORMAT_SHOW_TIME
                    )} (${formatter.format(calendar.time.time)})"
                })
        }

        fun since(time: Long, date: Date = Date()): String {
            val formatter = SimpleDateFormat("d MMM yyyy hh:mm a")
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = time
            // Uses second resolution relative to date, which defaults to the moment of the call.
            return if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
                " (${formatter.format(calendar.time.time)})" else
                DateUtils.getRelativeTimeSpanString(time, date.time, DateUtils.SECOND_IN_MILLIS)
                    .toString()
        }

        fun daysSince(timeStamp: Double, date: Date = Date()): Int {
            // timeStamp is in epoch seconds, and whole days are truncated toward zero: a timestamp
            // 90,000 s old gives 1, and a future one gives a negative count.
            return ((date.timeIntervalSince1970() - timeStamp) / (3600 * 24)).toInt()
        }
    }
}
