/*
 * Shows the survey reminder notification on the channel that createNotificationChannel sets up.
 * create builds a notification with the given body text. Tapping it opens MainActivity in a fresh
 * task, with an extra asking for the survey screen. A fixed notification id means each new
 * reminder replaces the one still shown.
 */
package fi.sybevex.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import fi.sybevex.app.MainActivity
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppConstant
import fi.sybevex.app.globals.NotificationKeys

object LocalNotificationManager {

    //Create notification channel
    fun createNotificationChannel(context: Context){
        // Channels only exist from API 26, and notifications on those versions are not shown
        // without one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = context.getString(R.string.schedule_notification_name)
            val channelDescription = context.getString(R.string.schedule_notification_description)
            val channel = NotificationChannel(NotificationKeys.Notification.id, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = channelDescription
            channel.setShowBadge(true)

            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    fun create(context: Context, msg: String){
        // Called on every notification; re-creating a channel with an existing id does not add a
        // second channel.
        createNotificationChannel(context)


        val title = context.getString(R.string.SurveyLocalNotification_Title)
        val builder = NotificationCompat.Builder(context, NotificationKeys.Notification.id)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(title)
            .setContentText(msg)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK together with CLEAR_TASK starts MainActivity fresh, clearing any activities
        // already in its task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        intent.putExtra(NotificationKeys.OpenSurveyFragment.id, AppConstant.OPEN_SURVEY_FROM_NOTIFICATION.value)

        // Request code 0 plus FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))


        val notificationManager = NotificationManagerCompat.from(context)
        // Id 1001 is fixed, so a new reminder replaces the one before it rather than stacking.
        notificationManager.notify(1001, builder.build())
    }

}
