/*
 * Drives the class-code sign-in through the UI under Robolectric: enterClassCode walks from the
 * start screen through the class-code button, the code field and the login button, and each test
 * then checks where navigation ends and what the shared preferences hold. An accepted code must
 * make a class user id the active user, store both tokens under keys suffixed with that id and
 * reach home. A rejected code must leave the user on the class-code screen with the wrong-code
 * dialog, no active user and a button that can be pressed again.
 */
package fi.sybevex.app.ui.login.classcode

import android.view.View
import android.widget.Button
import android.widget.EditText
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.MainActivity
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppPrefsKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ClassCodeLoginTest {

    @Test
    fun classCodeSignsInAsTheClassAndLandsOnHome() {
        val activity = AppHarness.launch().get()
        enterClassCode(activity, "KAL7AQ2W9X")
        AppHarness.waitUntil("home screen") { destination(activity) == R.id.homeFragmentX }

        // Signing in with this code makes "u-cc-hel-7a" the active user, and the token keys below
        // carry the same id as their suffix.
        assertEquals("u-cc-hel-7a", AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
        assertNotNull(AppHarness.prefs.getString("AccessToken_u-cc-hel-7a", null))
        assertNotNull(AppHarness.prefs.getString("RefreshToken_u-cc-hel-7a", null))
    }

    @Test
    fun inactiveClassCodeShowsTheWrongClassCodeDialogAndTheButtonWorksAgain() {
        val activity = AppHarness.launch().get()
        enterClassCode(activity, "KAL8BX4T2P")

        AppHarness.waitUntil("error dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // Only the start of the message is compared, so text after the resource body does not fail
        // the test; the message is passed as the assertion text so a failure shows it.
        assertTrue(message, message.startsWith(activity.getString(R.string.ErrorClassCodeLoginFailedWrongClassCode_Body)))
        assertEquals(R.id.classCodeLoginFragmentX, destination(activity))
        assertNull(AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
        // The dialog showing does not prove the form can be retried, so the enabled state gets its
        // own wait with a 5_000 limit.
        AppHarness.waitUntil("button enabled again", 5_000) { activity.findViewById<Button>(R.id.loginButton).isEnabled }
    }

    private fun enterClassCode(activity: MainActivity, code: String) {
        AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }
        activity.findViewById<View>(R.id.btnClassCode).performClick()
        // The code goes into the field with id usernameEditText; waiting for it ensures the
        // class-code view exists before setText.
        AppHarness.waitUntil("class code screen") { activity.findViewById<EditText>(R.id.usernameEditText) != null }
        activity.findViewById<EditText>(R.id.usernameEditText).setText(code)
        val button = activity.findViewById<Button>(R.id.loginButton)
        // A click on a disabled button does nothing, so the test waits until the entered code has
        // enabled it.
        AppHarness.waitUntil("button enabled") { button.isEnabled }
        button.performClick()
    }
}
