/*
 * Covers username-and-password sign-in: a correct pair through AppHarness.signIn, a wrong password
 * typed into the form, and the login button's enabled state as the fields change. Success is
 * judged by the active-user key and the id-suffixed token keys in the shared preferences. Failure
 * is judged by the wrong-password dialog, staying on the login screen, no active user and the
 * button enabling again. The wrong-password test keeps the controller, not just the activity, so
 * it can recreate the activity at the end.
 */
package fi.sybevex.app.ui.login.login

import android.widget.Button
import android.widget.EditText
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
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
class PasswordLoginTest {

    @Test
    fun signsInAndLandsOnHomeWithTheTokensStored() {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "emma.lehtonen", "Tammikuu-2025")

        // This account signs in as "u-1001", and both token keys are built by appending that id.
        assertEquals("u-1001", AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
        assertNotNull(AppHarness.prefs.getString("AccessToken_u-1001", null))
        assertNotNull(AppHarness.prefs.getString("RefreshToken_u-1001", null))
    }

    @Test
    fun wrongPasswordShowsTheWrongPasswordDialogAndTheButtonWorksAgain() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        AppHarness.openLogin(activity)
        activity.findViewById<EditText>(R.id.usernameEditText).setText("emma.lehtonen")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("Helmikuu-2025")
        activity.findViewById<Button>(R.id.loginButton).performClick()

        AppHarness.waitUntil("error dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
        // A prefix match, so extra text after the resource body in the dialog is allowed.
        assertTrue(message, message.startsWith(activity.getString(R.string.ErrorLoginFailedWrongPassword_Body)))
        assertEquals(R.id.loginFragmentX, destination(activity))
        assertNull(AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
        // The button is checked after the dialog, showing that a failed attempt leaves the form
        // usable for another try.
        AppHarness.waitUntil("button enabled again", 5_000) { activity.findViewById<Button>(R.id.loginButton).isEnabled }

        // Recreated with the dialog open, as on a configuration change, the login screen returns.
        controller.recreate()
        // After recreate, controller.get() returns the new activity instance, so the destination
        // is read from it rather than from the destroyed one.
        assertEquals(R.id.loginFragmentX, destination(controller.get()))
    }

    @Test
    fun anEmptyFieldKeepsTheButtonDisabled() {
        val activity = AppHarness.launch().get()
        AppHarness.openLogin(activity)
        val button = activity.findViewById<Button>(R.id.loginButton)

        activity.findViewById<EditText>(R.id.usernameEditText).setText("emma.lehtonen")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("Tammikuu-2025")
        // The button is first seen enabled, so the disabled state checked next can only come from
        // clearing the username.
        AppHarness.waitUntil("button enabled") { button.isEnabled }
        activity.findViewById<EditText>(R.id.usernameEditText).setText("")
        AppHarness.waitUntil("button disabled") { !button.isEnabled }
        // Nothing was submitted, so no user may have become active.
        assertNull(AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
    }
}
