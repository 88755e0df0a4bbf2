/*
 * Checks the start screen a fresh install reaches: the login flag, the region button and the
 * hidden bottom navigation bar. It also checks that a region chosen in the region dialog is stored
 * and shown once OK is pressed, and that every sign-in button opens its own screen while back
 * returns to start and, from start, finishes the activity.
 */
package fi.sybevex.app.ui.login.start

import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.model.AppRegion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartScreenTest {

    @Test
    fun freshInstallGoesFromHomeToTheStartScreen() {
        val activity = AppHarness.launch().get()
        AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }

        // The false default means an unset preference fails this check, so the flag must really
        // have been written as true.
        assertTrue(AppHarness.prefs.getBoolean(AppGlabals.RequireLoginPref.id, false))
        // The button must show the id of one AppRegion value; which value it is does not matter.
        assertTrue(activity.findViewById<Button>(R.id.btnAppRegion).text in AppRegion.values().map { it.id })
        // Not-equals VISIBLE accepts both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation_bar).visibility)
    }

    @Test
    fun regionDialogStoresTheChosenRegionOnOk() {
        val activity = AppHarness.launch().get()
        AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }

        activity.findViewById<Button>(R.id.btnAppRegion).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Dialog rows follow AppRegion.values() order, so the index of NorthAmerica in that array
        // is the row to click; the view argument can be null.
        dialog.listView.performItemClick(null, AppRegion.values().indexOf(AppRegion.NorthAmerica), 0)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppHarness.waitUntil("dialog closed") { !dialog.isShowing }

        // The region is checked in the preferences and on the button, so both the stored value and
        // the visible label must follow the choice.
        assertEquals(AppRegion.NorthAmerica.id, AppHarness.prefs.getString(AppGlabals.AppRegion.id, null))
        assertEquals(AppRegion.NorthAmerica.id, activity.findViewById<Button>(R.id.btnAppRegion).text)
    }

    @Test
    fun eachSignInButtonOpensItsScreenAndBackOnStartClosesTheApp() {
        val activity = AppHarness.launch().get()
        // Both OAuth buttons lead to the same OAuthFragmentX destination.
        for ((button, screen) in listOf(R.id.btnSignIn to R.id.loginFragmentX, R.id.btnClassCode to R.id.classCodeLoginFragmentX,
                R.id.btnSignInWithOffice to R.id.OAuthFragmentX, R.id.btnSignInWithGoogle to R.id.OAuthFragmentX)) {
            AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }
            activity.findViewById<View>(button).performClick()
            AppHarness.waitUntil("screen of $button") { destination(activity) == screen }
            // Back from each sign-in screen must return to start, which the wait at the top of the
            // next pass checks.
            activity.onBackPressed()
        }
        AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }
        // With start as the only screen left, back must finish the activity rather than navigate.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
