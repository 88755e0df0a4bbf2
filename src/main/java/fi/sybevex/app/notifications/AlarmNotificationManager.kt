/*
 * Schedules exact wake-up alarms that broadcast to ScheduleAlarmReceiver, which turns them into
 * survey notifications. addLocalNotification first cancels request codes 0 to 99, then sets one
 * alarm for each distinct future time, ten minutes after it. addNextScheduleLocalNotification uses
 * the single code 999 with a different intent type, so the two groups can be cancelled separately.
 * Cancelling works because createPendingIntent rebuilds an identical intent: same action, type,
 * receiver and request code.
 */
package fi.sybevex.app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import fi.sybevex.app.R
import fi.sybevex.app.globals.AppConstant
import fi.sybevex.app.globals.NotificationKeys

import java.util.Calendar
import java.util.Date

class AlarmNotificationManager(private val context: Context) {
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Fixed request code for the single next-day alarm, outside the 0 to 99 range used by the
     * regular alarms.
     */
    private val TOMORROW_CODE = 999
    private val MAX_NOTIFICATION = 100


    //Create pending intent
    fun createPendingIntent(request: Int, code: Int): PendingIntent {
        val intent = Intent(context.applicationContext, ScheduleAlarmReceiver::class.java)
        intent.action = context.getString(R.string.notification_action_open)
        intent.putExtra(NotificationKeys.OpenSurveyFragment.id, AppConstant.OPEN_SURVEY_FROM_NOTIFICATION.value)
        // The intent type is the only thing that tells the receiver which message body to show.
        intent.type = if (request == AppConstant.REQUEST_CODE_NEXT_NOTIFICATION.value) NotificationKeys.PendingIntent.id else NotificationKeys.PendingTommorowIntent.id
        // FLAG_UPDATE_CURRENT reuses any matching PendingIntent and replaces its extras rather
        // than creating a duplicate.
        return PendingIntent.getBroadcast(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun scheduleLocalNotification(time: Long, alarmIntent: PendingIntent) {
        // On API 23 and up, setExactAndAllowWhileIdle lets the alarm fire even while the device is
        // idle in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, alarmIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, alarmIntent)
        }
    }

    fun addLocalNotification(times: List<Long>?) {
        if (times.isNullOrEmpty()){
            return
        }

        clearPending()
        var count = 0
        // count advances for past times too, so each code equals the time's index in the distinct
        // list. For example, [t1, t1, t2] with t1 already past becomes [t1, t2]; t1 is skipped and
        // t2 is set for t2 + 10 min with code 1.
        times.distinct().forEach {

            if (Date().time < it) {
                val calendar: Calendar = Calendar.getInstance()
                calendar.timeInMillis = it
                calendar.add(Calendar.MINUTE, 10)
                scheduleLocalNotification(calendar.time.time, createPendingIntent(AppConstant.REQUEST_CODE_NEXT_NOTIFICATION.value, count))
            }
            count++
        }
    }

    fun addNextScheduleLocalNotification(time: Long?) {
        if (time == null){
            return
        }
        // Only the previous next-day alarm is cancelled; alarms in the regular 0 to 99 range stay
        // in place.
        clearNextDay()
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.add(Calendar.MINUTE, 10)
        val now = Date().time
        // The alarm is set only if its time, ten minutes after the given one, is still in the
        // future.
        if (now < calendar.time.time) {
            scheduleLocalNotification(calendar.time.time, createPendingIntent(AppConstant.REQUEST_CODE_TOMMOROW_NOTIFICATION.value, TOMORROW_CODE))
        }
    }

    private fun clearPending() {
        if (MAX_NOTIFICATION > 0) {
            var requestCode = 0
            while(true) {
                // Cancels codes 0 through 99, one per pass, ending once requestCode reaches
                // MAX_NOTIFICATION.
                alarmManager.cancel(createPendingIntent(AppConstant.REQUEST_CODE_NEXT_NOTIFICATION.value, requestCode++))
                if(requestCode >= MAX_NOTIFICATION){
                    break
                }
            }
        }
    }

    private fun clearNextDay() {
        alarmManager.cancel(createPendingIntent(AppConstant.REQUEST_CODE_TOMMOROW_NOTIFICATION.value, TOMORROW_CODE))
    }

    /**
     * Cancels both the next-day alarm and all regular alarm slots.
     */
    fun clear() {
        clearNextDay()
        clearPending()
    }
}
