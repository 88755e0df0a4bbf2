/*
 * Receives Firebase Cloud Messaging callbacks and acts on two of them. Each incoming message with
 * a non-empty data map becomes a system notification whose title and body come from the map's
 * "title" and "body" entries. Each refreshed registration token is written to default shared
 * preferences. The notification path runs from onMessageReceived to buildNotification, which gets
 * the notification manager, creates the channel on Android O and later, and prepares a
 * PendingIntent that opens MainActivity; generateNotification then posts it. setupChannels relies
 * on the notificationManager field being assigned earlier in buildNotification.
 */
package fi.sybevex.app.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import fi.sybevex.app.MainActivity
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppPrefsKeys

import java.util.Random

import timber.log.Timber

/**
 * The channel created in setupChannels and the notification builder both use this id, so they must
 * stay equal or posted notifications will not land in the created channel.
 */
const val ADMIN_CHANNEL_ID = "SD_CHANNEL_MESSAGE"

class FCMService: FirebaseMessagingService() {


    /**
     * Assigned in buildNotification before setupChannels reads it; calling setupChannels before
     * that assignment throws, because a lateinit field may not be read while unset.
     */
    private lateinit var notificationManager : NotificationManager

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        Timber.i(remoteMessage.from)


        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {

            Timber.i("Message data payload: " + remoteMessage.data)

            // Messages that carry only a notification payload and no data never reach this call,
            // so they are only logged below.
            buildNotification(remoteMessage)

        }

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null) {
            Timber.i("Message Notification payload: " + remoteMessage.notification?.body)
        }


    }



    private fun buildNotification(remoteMessage : RemoteMessage) {
        try {

            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setupChannels()
            }
            // Calling toString on a missing key yields the text "null" rather than throwing, so
            // the notification still posts with that text.
            val title = remoteMessage.data["title"].toString()
            val body = remoteMessage.data["body"].toString()
            val intent = Intent(this, MainActivity::class.java)
            intent.action = "android.intent.action.MAIN"
            intent.addCategory("android.intent.category.LAUNCHER")
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            // The request code is the current time truncated to Int, so notifications built in
            // different milliseconds get distinct PendingIntents instead of sharing one.
            val pendingIntent = PendingIntent.getActivity(
                this,
                System.currentTimeMillis().toInt(),
                intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_UPDATE_CURRENT
            )
            generateNotification(title, body, pendingIntent)
        } catch (e: Exception) {
            e.stackTrace
        }
    }

    private fun generateNotification( title : String,  body : String,  pendingIntent : PendingIntent) {
        // A random id in 0..59999 normally gives each notification its own slot instead of
        // replacing the previous one; two equal draws would replace it.
        val notificationId = Random().nextInt(60000)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, ADMIN_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setContentTitle(title)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun setupChannels() {

        val adminChannelName: CharSequence = "SybeVex"
        val adminChannelDescription = "SybeVex notification channel"

        val adminChannel: NotificationChannel
        // Creating a channel whose id already exists does not add a second channel, so running
        // this for every message is allowed.
        adminChannel = NotificationChannel(
            ADMIN_CHANNEL_ID,
            adminChannelName,
            NotificationManager.IMPORTANCE_LOW
        )
        adminChannel.description =
            adminChannelDescription
        adminChannel.enableLights(true)
        adminChannel.lightColor = Color.WHITE
        adminChannel.enableVibration(true)
        notificationManager.createNotificationChannel(adminChannel)
    }




    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.i("refreshed token $token")
        // Stores the token under the FCMToken preference key; apply writes asynchronously and does
        // not report failure.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
            .putString(AppPrefsKeys.FCMToken.id, token)
            .apply()
    }
}
