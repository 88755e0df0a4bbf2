package fi.sybevex.app.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import fi.sybevex.app.R
import fi.sybevex.app.globals.NotificationKeys

/**
 * Receives the alarms set by AlarmNotificationManager and posts a local notification, choosing its
 * text by the intent type. Broadcasts with a missing context, action or type, or with a different
 * action, are ignored.
 */
class ScheduleAlarmReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {

        if (context != null && intent != null && intent.action != null && intent.type != null) {
            // The action is compared without regard to case.
            if (intent.action.equals(context.getString(R.string.notification_action_open), true)) {
                // The regular type gets the survey body. Any other type, including the next-day
                // one, gets the next-day body.
                if (intent.type == NotificationKeys.PendingIntent.id) {
                    LocalNotificationManager.create(context, context.getString(R.string.SurveyLocalNotification_Body))
                }else{
                    LocalNotificationManager.create(context, context.getString(R.string.NextDaySurveyLocalNotification_Body))
                }
            }
        }

    }
}
