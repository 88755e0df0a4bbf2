/*
 * Drives the survey reminder alarms through Robolectric's alarm and notification shadows. The test
 * schedules reminders, fires the earliest alarm by sending its PendingIntent, and reads back the
 * posted notification's text. It checks both the plain and the next-day reminder bodies. It also
 * checks that the last notification uses an existing channel and the reminder title, and that its
 * tap intent opens MainActivity.
 */
package fi.sybevex.app.notifications

import android.app.AlarmManager
import android.app.NotificationManager
import android.os.Looper
import fi.sybevex.app.AppHarness
import fi.sybevex.app.MainActivity
import fi.sybevex.app.R
import fi.sybevex.app.globals.NotificationKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SurveyReminderTest {

    private val app get() = AppHarness.app
    private val alarmManager get() = app.getSystemService(AlarmManager::class.java)
    private val alarms get() = shadowOf(alarmManager)
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    /** Lets the alarm go off as the system would: its broadcast goes to the manifest's receiver. */
    private fun fireNextAlarm(): String {
        // The earliest scheduled alarm is the one the system would fire first.
        val alarm = alarms.scheduledAlarms.minByOrNull { it.triggerAtTime }!!
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling removes the fired alarm from the shadow's list, so the next call cannot pick
        // it again.
        alarmManager.cancel(alarm.operation!!)
        return shadowOf(notifications).allNotifications.last().extras.getString("android.text")!!
    }

    @Test
    fun scheduledRemindersPostTheirNotificationTenMinutesLate() {
        val hour = 3_600_000L
        val now = System.currentTimeMillis()
        // With an hour of 3,600,000 ms, the times given are one hour ago and, twice, one hour
        // ahead.
        AlarmNotificationManager(app).addLocalNotification(listOf(now - hour, now + hour, now + hour))

        // The past time and the duplicate get no alarm; the other fires ten minutes after its time.
        assertEquals(listOf(now + hour + 600_000), alarms.scheduledAlarms.map { it.triggerAtTime })
        assertEquals(app.getString(R.string.SurveyLocalNotification_Body), fireNextAlarm())

        AlarmNotificationManager(app).addNextScheduleLocalNotification(now + 2 * hour)
        assertEquals(app.getString(R.string.NextDaySurveyLocalNotification_Body), fireNextAlarm())

        val posted = shadowOf(notifications).allNotifications.last()
        assertNotNull(notifications.getNotificationChannel(posted.channelId))
        assertEquals(NotificationKeys.Notification.id, posted.channelId)
        assertEquals(app.getString(R.string.SurveyLocalNotification_Title), posted.extras.getString("android.title"))
        // The tap target is read from the shadow's saved Intent, since a PendingIntent does not
        // expose its target.
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}
