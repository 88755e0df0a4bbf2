/*
 * Robolectric test of the welcome page's region choice. After the start screen shows, it navigates
 * straight to the welcome destination, taps the Australia button, and waits to be back on a screen
 * that has the start screen's region button. Both the stored region preference and that button's
 * label must then equal AppRegion.Australia.id.
 */
package fi.sybevex.app.welcome

import android.widget.Button
import androidx.navigation.Navigation
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.model.AppRegion
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeTest {

    @Test
    fun aRegionButtonStoresItsRegionAndTheStartScreenKeepsIt() {
        val activity = AppHarness.launch().get()
        AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }
        Navigation.findNavController(activity, R.id.myNavHostFragment).navigate(R.id.welcomeFragment)
        AppHarness.waitUntil("welcome page") { activity.findViewById<Button>(R.id.RegionAustraliaButton) != null }

        activity.findViewById<Button>(R.id.RegionAustraliaButton).performClick()

        // Only the start screen has this region button, so its presence marks the return.
        AppHarness.waitUntil("start screen") { activity.findViewById<Button>(R.id.btnAppRegion) != null }
        assertEquals(AppRegion.Australia.id, AppHarness.prefs.getString(AppGlabals.AppRegion.id, null))
        assertEquals(AppRegion.Australia.id, activity.findViewById<Button>(R.id.btnAppRegion).text)
    }
}
