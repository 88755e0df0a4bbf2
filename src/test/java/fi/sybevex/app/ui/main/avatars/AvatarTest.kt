package fi.sybevex.app.ui.main.avatars

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.R
import fi.sybevex.app.utilities.AvatarStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AvatarTest {

    @Test
    fun chosenAvatarIsKeptByTheBackEndAndShownOnHome() {
        val before = backendChoice()
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "oliver.smith", "Harbour-Y8-blue")
        AppHarness.waitUntil("avatars stored") { AvatarStorage.loadAvatars(AppHarness.prefs) != null }

        activity.findViewById<View>(R.id.userInfoAvatarImageView).performClick()
        AppHarness.waitUntil("first card shown") { activity.findViewById<TextView>(R.id.avatars_count_view)?.text?.startsWith("1 / ") == true }
        assertEquals(R.id.avatarFragment, destination(activity))
        // The first card is an avatar other than the current one: the current one is sorted last.
        activity.findViewById<View>(R.id.selectAvatarButton).performClick()
        // The destination changes before home's view is made, and the avatar is tapped there below.
        AppHarness.waitUntil("home") { destination(activity) == R.id.homeFragmentX && activity.findViewById<View>(R.id.userInfoAvatarImageView) != null }

        val chosen = AvatarStorage.getUserAvatar(AppHarness.prefs)!!
        assertNotEquals(before, chosen.id)
        AppHarness.waitUntil("choice kept by the back end") { backendChoice() == chosen.id }

        activity.findViewById<View>(R.id.userInfoAvatarImageView).performClick()
        AppHarness.waitUntil("avatar screen again") { activity.findViewById<TextView>(R.id.avatars_count_view)?.text?.startsWith("1 / ") == true }
        // The chosen avatar is the current one now: its card, still the first, has the check mark.
        assertEquals(1, countCheckMarks(activity.findViewById(R.id.avatar_pager_element)))
    }

    private fun countCheckMarks(view: View): Int =
        if (view.id == R.id.avatarCheckMark) (if (view.visibility == View.VISIBLE) 1 else 0)
        else if (view is ViewGroup) (0 until view.childCount).sumOf { countCheckMarks(view.getChildAt(it)) }
        else 0

    private fun backendChoice() =
        Regex("\"u-1201\"\\s*:\\s*(\\d+)").find(AppHarness.backendState("avatars.json"))?.groupValues?.get(1)?.toInt()
}
