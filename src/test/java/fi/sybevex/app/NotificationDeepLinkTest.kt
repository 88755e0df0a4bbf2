/*
 * Each test signs a user in, destroys that activity and launches MainActivity again with a single
 * notification extra. A timeline message id must open the message screen with that id in its
 * navigation arguments. A survey id must leave the app on home, with the shared view model's
 * survey set to that id.
 */
package fi.sybevex.app

import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import fi.sybevex.app.globals.NotificationKeys
import fi.sybevex.app.ui.main.timeline.message.TimelineMessageFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A tapped notification starts MainActivity afresh with the message's extras. */
@RunWith(RobolectricTestRunner::class)
class NotificationDeepLinkTest {

    private fun signedInThenOpenedWith(key: String, value: String): MainActivity {
        val controller = AppHarness.launch()
        AppHarness.signIn(controller.get(), "liisa.korhonen", "Opettaja#2025")
        controller.pause().stop().destroy()
        return AppHarness.launch(Intent(AppHarness.app, MainActivity::class.java).putExtra(key, value)).get()
    }

    @Test
    fun timelineMessageIdOpensThatMessage() {
        val activity = signedInThenOpenedWith(NotificationKeys.fcmPushTimelineMessageId.id, "msg-0003")

        AppHarness.waitUntil("the message screen") { AppHarness.destination(activity) == R.id.timelineMessageFragment }
        val host = activity.supportFragmentManager.findFragmentById(R.id.myNavHostFragment) as NavHostFragment
        // The host's primary navigation fragment is the destination now shown, so its arguments
        // are what the message screen received.
        val shown = host.childFragmentManager.primaryNavigationFragment!!
        assertEquals("msg-0003", TimelineMessageFragmentArgs.fromBundle(shown.requireArguments()).notificationMsgId)
    }

    @Test
    fun surveyIdMakesHomeLoadThatSurvey() {
        val activity = signedInThenOpenedWith(NotificationKeys.FcmSurveyId.id, "batch-hel-8b-2026w50")

        // This provider is scoped to the activity, so it returns the activity's existing instance
        // if one was already created.
        val shared = ViewModelProvider(activity).get(MainSharedViewModel::class.java)
        AppHarness.waitUntil("the survey") { shared.survey.value?.id == "batch-hel-8b-2026w50" }
        assertEquals(R.id.homeFragmentX, AppHarness.destination(activity))
    }
}
