/*
 * Checks achievements after a password sign-in: it waits until the Room store holds five
 * achievements, opens the achievements tab, picks an unlocked cell and checks that its details
 * page shows the same title. A second test pins both date formatters under a fixed default time
 * zone. Room is queried on a one-off background thread, because Room rejects queries on the main
 * thread the test runs on.
 */
package fi.sybevex.app.ui.main.achievements

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.R
import fi.sybevex.app.extensions.isoDate
import fi.sybevex.app.extensions.iso8601Date
import fi.sybevex.app.storage.Storage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class AchievementsTest {

    @Test
    fun achievementsFromTheBackEndAreListedAndAnUnlockedOneOpensItsDetails() {
        val activity = AppHarness.launch().get()
        // Score 46: "Level 2" is unlocked whatever the back end has seen before.
        AppHarness.signIn(activity, "mikko.saarinen", "Kevattuuli-8B")
        // This account receives five achievements; the count is re-read until all of them are
        // stored.
        AppHarness.waitUntil("achievements stored") { storedAchievements() == 5 }

        activity.findViewById<View>(R.id.achievements_navigation).performClick()
        AppHarness.waitUntil("achievements screen") { activity.findViewById<View>(R.id.achievementRecyclerView) != null }
        assertEquals(R.id.achievementsFragment, destination(activity))
        val grid = activity.findViewById<RecyclerView>(R.id.achievementRecyclerView)
        // Six adapter items are the header plus the five cells; a child count above one means at
        // least one cell is laid out.
        AppHarness.waitUntil("header and five cells") { grid.adapter?.itemCount == 6 && grid.childCount > 1 }

        // Child 0 is the header, so the search starts at 1; an unlocked cell has its lock view
        // GONE, and first throws if no laid-out cell is unlocked.
        val cell = (1 until grid.childCount).map { grid.getChildAt(it) }
            .first { it.findViewById<View>(R.id.achievementLockView).visibility == View.GONE }
        val text = cell.findViewById<TextView>(R.id.achievementUnlockText).text
        cell.performClick()
        AppHarness.waitUntil("details") { activity.findViewById<View>(R.id.achievementDetailsTitleTextView) != null }
        assertEquals(R.id.achievementDetailsFragment, destination(activity))
        // The details title must equal the unlock text read from the tapped cell.
        assertEquals(text, activity.findViewById<TextView>(R.id.achievementDetailsTitleTextView).text)
    }

    /** The achievements since-date is sent in UTC; answers are stamped with their own moment. */
    @Test
    fun datesAreWrittenForTheirOwnMomentInTheirZone() {
        val zone = TimeZone.getDefault()
        // The default zone is global to the JVM, so it is restored in finally even when an
        // assertion fails.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Helsinki"))
        try {
            // iso8601Date writes UTC with a Z suffix: epoch 0 gives 00:00:00Z whatever the default
            // zone is.
            assertEquals("1970-01-01T00:00:00Z", Date(0).iso8601Date())
            // isoDate writes local time with its offset: Helsinki is two hours ahead in January,
            // so epoch 0 becomes 02:00:00+0200.
            assertEquals("1970-01-01T02:00:00+0200", Date(0).isoDate())
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** Room refuses queries on the main thread, which is the test's. */
    private fun storedAchievements() = Executors.newSingleThreadExecutor().submit<Int> {
        // get blocks on the future, so the caller receives the count only after the background
        // query has finished.
        Storage.getInstance(AppHarness.app).storageInterface.queryAchievements().size
    }.get()
}
