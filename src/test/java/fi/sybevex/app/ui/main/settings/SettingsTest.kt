/*
 * Robolectric tests that drive the settings tab through the real activity. Each test launches
 * through AppHarness, signs in, and then polls with waitUntil until the UI or storage reaches the
 * expected state. Two tests pick English as the survey language and expect the shared view model's
 * key indicators to switch from the school's language to English once settings is left. One of
 * them also expects a stored timeline row to be deleted; the other makes the choice after a pause,
 * stop, restart and resume cycle. The third test taps logout in the toolbar menu and checks the
 * start screen and the cleared sign-in preferences. openSettings returns the fragment that
 * chooseEnglish then works on.
 */
package fi.sybevex.app.ui.main.settings

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.MainActivity
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.utilities.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun aNewSurveyLanguageClearsTheTimelineAndReachesTheBackEnd() {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "emma.lehtonen", "Tammikuu-2025")
        val shared = ViewModelProvider(activity)[MainSharedViewModel::class.java]
        // No language chosen: the back end answers in the school's language.
        AppHarness.waitUntil("key indicators") { shared.keyIndicators.value?.firstOrNull()?.translation == "Oppiminen" }
        val storage = Storage.getInstance(AppHarness.app).storageInterface
        // Seeds one timeline row under the id tl-settings, so the wait below can only pass once
        // the language change deletes it; storage is used on the IO dispatcher, off the test's
        // main thread.
        runBlocking(Dispatchers.IO) { storage.insert(listOf(TimelineModel("tl-settings", "Title", null, null, false, 1.0,
            null, "fi", "sch-hel-kallio", "2099-01-01T00:00:00Z", false, "u-1001", false))) }

        chooseEnglish(openSettings(activity))
        // queryTimelineWith gives null once no row has that id.
        AppHarness.waitUntil("timeline cleared") { runBlocking(Dispatchers.IO) { storage.queryTimelineWith("tl-settings") } == null }

        activity.onBackPressed()
        AppHarness.waitUntil("key indicators in English") { shared.keyIndicators.value?.firstOrNull()?.translation == "Learning" }
    }

    @Test
    fun aLanguageChosenAfterAReturnFromTheBackgroundIsStillSeen() {
        val controller = AppHarness.launch()
        AppHarness.signIn(controller.get(), "emma.lehtonen", "Tammikuu-2025")
        val shared = ViewModelProvider(controller.get())[MainSharedViewModel::class.java]
        AppHarness.waitUntil("key indicators") { shared.keyIndicators.value?.firstOrNull()?.translation == "Oppiminen" }
        val settings = openSettings(controller.get())

        // The settings fragment was captured before this cycle, so the choice is made on the
        // instance that lived through the trip to the background and back.
        controller.pause().stop().restart().resume()
        chooseEnglish(settings)
        controller.get().onBackPressed()
        AppHarness.waitUntil("key indicators in English") { shared.keyIndicators.value?.firstOrNull()?.translation == "Learning" }
    }

    @Test
    fun logoutFromTheSettingsMenuLandsOnTheStartScreen() {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "emma.lehtonen", "Tammikuu-2025")
        openSettings(activity)
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // The logout item may not be in the toolbar's menu as soon as settings shows, so the test
        // waits for it before triggering it.
        AppHarness.waitUntil("settings menu") { menu.findItem(R.id.logout_menu_iten) != null }
        menu.performIdentifierAction(R.id.logout_menu_iten, 0)

        AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }
        // Logout must leave no stored user info and no active user key, and must set the
        // login-required flag to true; the false default makes a missing flag fail the check.
        assertNull(UserInfoManager.getUserInfo(AppHarness.prefs))
        assertNull(AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
        assertTrue(AppHarness.prefs.getBoolean(AppGlabals.RequireLoginPref.id, false))
    }

    /** Picks English in the survey language preference's dialog. */
    private fun chooseEnglish(settings: SettingsFragment) {
        // Preference rows exist only once the list is laid out; the first child is the one whose
        // click opens the language dialog.
        AppHarness.waitUntil("language preference") { settings.listView.childCount > 0 }
        settings.listView.getChildAt(0).performClick()
        AppHarness.waitUntil("language dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0) // English
    }

    /** Taps the bottom bar's settings tab. */
    private fun openSettings(activity: MainActivity): SettingsFragment {
        activity.findViewById<BottomNavigationView>(R.id.bottom_navigation_bar).selectedItemId = R.id.setting_navigation
        val host = activity.supportFragmentManager.findFragmentById(R.id.myNavHostFragment)!!
        // The nav host's primaryNavigationFragment is the destination on show, so the wait ends
        // once settings has replaced the previous screen.
        AppHarness.waitUntil("settings screen") { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        return host.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }
}
