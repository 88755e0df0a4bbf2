/*
 * Checks the push token's life cycle and how a data message is shown. The first test hands a fresh
 * token to FCMService and signs in. It waits until the back end's devices state lists the token
 * for user u-2001 and the PushToken preference is true. A relaunch with the forced-logout flag
 * cleared must then remove the token and turn the preference false. The second test feeds a data
 * message to the service and expects one notification on the admin channel that shows the
 * message's title and body and starts MainActivity.
 */
package fi.sybevex.app.services

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import fi.sybevex.app.AppHarness
import fi.sybevex.app.MainActivity
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    /** The device tokens the stand-in holds for a user. */
    private fun subscribedTokens(userId: String) =
        JSONObject(AppHarness.backendState("devices.json").ifEmpty { "{}" }).optJSONArray(userId)
            ?.let { list -> (0 until list.length()).map { list.getJSONObject(it).getString("deviceToken") } }
            ?: emptyList()

    @Test
    fun tokenIsSubscribedFromHomeAndUnsubscribedAtLogout() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        val token = "fcm-" + UUID.randomUUID()
        // The token arrives before sign-in, so subscribing it is left to the app after login.
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken(token)

        AppHarness.signIn(activity, "liisa.korhonen", "Opettaja#2025")
        AppHarness.waitUntil("the token subscribed") { token in subscribedTokens("u-2001") }
        AppHarness.waitUntil("the subscription recorded") { AppHarness.prefs.getBoolean(AppPrefsKeys.PushToken.id, false) }

        // A start that forces a logout (the one-time forced logout) unsubscribes the token while
        // the user is still known to the back end.
        controller.pause().stop().destroy()
        // Setting the flag to false is what makes the next start force a logout.
        AppHarness.prefs.edit().putBoolean(AppGlabals.ForceLogoutPref.id, false).commit()
        AppHarness.launch()
        AppHarness.waitUntil("the token unsubscribed") { token !in subscribedTokens("u-2001") }
        // The default of true keeps this wait failing until the key exists and holds false.
        AppHarness.waitUntil("the subscription cleared") { !AppHarness.prefs.getBoolean(AppPrefsKeys.PushToken.id, true) }
    }

    @Test
    fun dataMessagePostsANotificationThatOpensTheApp() {
        AppHarness.launch()
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("title", "Uusi kysely").addData("body", "Vastaa viikon kysymyksiin").build()
        Robolectric.buildService(FCMService::class.java).create().get().onMessageReceived(message)

        val manager = AppHarness.app.getSystemService(NotificationManager::class.java)
        // single fails if the service posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(ADMIN_CHANNEL_ID, notification.channelId)
        assertNotNull(manager.getNotificationChannel(ADMIN_CHANNEL_ID))
        assertEquals("Uusi kysely", notification.extras.getString("android.title"))
        // The body is read as big text, the extra a BigTextStyle notification fills in.
        assertEquals("Vastaa viikon kysymyksiin", notification.extras.getString("android.bigText"))
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component?.className)
        assertTrue(shadowOf(notification.contentIntent).isActivity)
    }
}
