/*
 * Checks that starting the app with the forced-logout preference set to false logs the signed-in
 * user out. The first launch signs in and waits for the user info. While the app is down, the test
 * plants a timeline row, a saved avatar and a next-survey id, and clears the flag. The second
 * launch must land on the start screen and remove all of these along with the active user, and it
 * must set both the forced-logout and require-login preferences to true.
 */
package fi.sybevex.app

import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.model.AvatarModel
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.utilities.AvatarStorage
import fi.sybevex.app.utilities.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {

    @Test
    fun theOneTimeForcedLogoutClearsTheUserAndShowsTheStartScreen() {
        val first = AppHarness.launch()
        AppHarness.signIn(first.get(), "emma.lehtonen", "Tammikuu-2025")
        AppHarness.waitUntil("user info") { UserInfoManager.getUserInfo(AppHarness.prefs)?.model != null }
        first.pause().stop().destroy()
        // The insert runs on the IO dispatcher and is blocked on, so the row exists before the
        // second launch.
        runBlocking(Dispatchers.IO) { Storage.getInstance(AppHarness.app).storageInterface.insert(listOf(timelineRow())) }
        AvatarStorage.saveUserAvatar(AvatarModel(2, "Owl", "https://media.example/avatars/owl.png", 0, false, true), AppHarness.prefs)
        AppHarness.prefs.edit().putString(AppPrefsKeys.NextSurveyId.id, "batch-7a-1")
            .putBoolean(AppGlabals.ForceLogoutPref.id, false).commit()

        val activity = AppHarness.launch().get()
        AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }

        val storage = Storage.getInstance(AppHarness.app).storageInterface
        // The timeline is polled rather than asserted once, so its clearing may finish after the
        // start screen shows.
        AppHarness.waitUntil("timeline cleared") { runBlocking(Dispatchers.IO) { storage.queryTimelineWith("tl-forced-logout") } == null }
        assertNull(UserInfoManager.getUserInfo(AppHarness.prefs))
        assertNull(AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
        assertNull(AppHarness.prefs.getString(AppPrefsKeys.NextSurveyId.id, null))
        assertNull(AvatarStorage.getUserAvatar(AppHarness.prefs))
        assertTrue(AppHarness.prefs.getBoolean(AppGlabals.ForceLogoutPref.id, false))
        assertTrue(AppHarness.prefs.getBoolean(AppGlabals.RequireLoginPref.id, false))
    }

    private fun timelineRow() = TimelineModel("tl-forced-logout", "Title", null, null, false, 1.0, null, "fi",
        "sch-hel-kallio", "2099-01-01T00:00:00Z", false, "u-1001", false)
}
