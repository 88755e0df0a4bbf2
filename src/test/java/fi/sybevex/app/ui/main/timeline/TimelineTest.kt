/*
 * Robolectric tests of the timeline tab, the message screen and the favourites list. Each test
 * goes through signInAndOpenTimeline, which signs in and waits for the shared view model to hold
 * the fetched timeline. It then lets the test edit the stored messages off the main thread through
 * onDb and taps the timeline tab. rows reads message ids straight from a list's adapter, leaving
 * the header out. row returns the laid-out view at an adapter position, with position 0 being the
 * header, so waits on row also check that the list has drawn. The tests cover the first page's
 * order, paging older and newer messages around a lone stored one, opening a message, adding and
 * removing a favourite, and leaving a message whose load failed before its delayed error appears.
 */
package fi.sybevex.app.ui.main.timeline

import android.os.SystemClock
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.MainActivity
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.ui.main.timeline.message.TimelineMessageFragment
import fi.sybevex.app.ui.main.timeline.message.TimelineMessageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class TimelineTest {

    /**
     * Message ids expected for the signed-in user, newest first; the numbering has gaps, and tests
     * compare against this whole list or its tail.
     */
    private val emmasMessages = listOf("msg-0010", "msg-0009", "msg-0008", "msg-0006", "msg-0004", "msg-0002", "msg-0001")

    @Test
    fun firstPageComesFromTheBackEndNewestFirst() {
        val activity = signInAndOpenTimeline()
        AppHarness.waitUntil("the first page") { rows(activity, R.id.timelineRecyclerView).isNotEmpty() }

        assertEquals(emmasMessages, rows(activity, R.id.timelineRecyclerView).map { it.id })
    }

    @Test
    fun olderPagesArriveBelowAndNewerOnTop() {
        val activity = signInAndOpenTimeline { storage ->
            // Only one message in the middle is kept, as if the app had stored no other.
            val middle = storage.queryTimelineAll()!!.first { it.id == "msg-0006" }
            storage.clearTimeline()
            storage.insert(listOf(middle))
        }
        AppHarness.waitUntil("older messages") { rows(activity, R.id.timelineRecyclerView).size > 1 }
        // drop(3) leaves msg-0006, msg-0004, msg-0002 and msg-0001: the kept message plus the
        // three older ones loaded below it, with nothing newer yet.
        assertEquals(emmasMessages.drop(3), rows(activity, R.id.timelineRecyclerView).map { it.id })

        // Back from a message, the list shown is still the one that grows.
        row(activity, R.id.timelineRecyclerView, 1)!!.performClick()
        AppHarness.waitUntil("the message") { activity.findViewById<TextView>(R.id.senderMsgTextView)?.text?.isNotEmpty() == true }
        activity.onBackPressed()
        AppHarness.waitUntil("the list again") { row(activity, R.id.timelineRecyclerView, 1) != null }
        // The refresh must bring messages newer than the top one; more than four rows means some
        // arrived.
        pullToRefresh(activity.findViewById(R.id.swiperefresh))
        AppHarness.waitUntil("newer messages") { rows(activity, R.id.timelineRecyclerView).size > 4 }
        // All seven in order shows that the three newer messages went above msg-0006 rather than
        // below it.
        assertEquals(emmasMessages, rows(activity, R.id.timelineRecyclerView).map { it.id })
    }

    @Test
    fun aTappedMessageOpensWithItsContentAndSender() {
        val activity = signInAndOpenTimeline()
        AppHarness.waitUntil("the first page") { row(activity, R.id.timelineRecyclerView, 1) != null }

        // Position 1 is the first message; position 0 is the header that rows leaves out.
        row(activity, R.id.timelineRecyclerView, 1)!!.performClick()
        AppHarness.waitUntil("the message") { activity.findViewById<TextView>(R.id.senderMsgTextView)?.text?.isNotEmpty() == true }

        assertEquals("Koulukirjasto", activity.findViewById<TextView>(R.id.senderMsgTextView).text.toString())
        // shadowOf gives Robolectric's record of the WebView, and lastLoadData is what was last
        // passed to loadData, so the message's HTML must contain the expected phrase.
        assertTrue(shadowOf(activity.findViewById<WebView>(R.id.msgWebview)).lastLoadData.data.contains("Palauta lainat"))
    }

    @Test
    fun aFavouriteAddedIsListedAndOnceRemovedLeavesTheList() {
        val activity = signInAndOpenTimeline()
        AppHarness.waitUntil("the first page") { row(activity, R.id.timelineRecyclerView, 1) != null }
        // The first cell sits at adapter position 1, the row whose heart is tapped next.
        val message = rows(activity, R.id.timelineRecyclerView).first()
        row(activity, R.id.timelineRecyclerView, 1)!!.findViewById<View>(R.id.favoriteImageButton).performClick()
        // The favourite is not stored at once, so storage is polled rather than read a single
        // time.
        AppHarness.waitUntil("stored") { storedFavourites(activity).isNotEmpty() }

        activity.findViewById<View>(R.id.favoriteTimelineButton).performClick()
        AppHarness.waitUntil("favourites") { rows(activity, R.id.favoriteRecyclerView).isNotEmpty() }
        assertEquals(listOf(message.id), rows(activity, R.id.favoriteRecyclerView).map { it.id })

        // Opened from the favourites, the message's heart removes it.
        row(activity, R.id.favoriteRecyclerView, 1)!!.findViewById<View>(R.id.readMoreButton).performClick()
        AppHarness.waitUntil("the message") { activity.findViewById<TextView>(R.id.senderMsgTextView)?.text?.isNotEmpty() == true }
        activity.findViewById<View>(R.id.favoriteMsgImageButton).performClick()
        AppHarness.waitUntil("removed") { storedFavourites(activity).isEmpty() }
        activity.onBackPressed()
        // Back from the message must land on favourites again; with its only favourite gone, the
        // empty text must show and the list must hold no cells.
        AppHarness.waitUntil("favourites again") { destination(activity) == R.id.favoriteTimelineFragment }
        AppHarness.waitUntil("an empty list") { activity.findViewById<View>(R.id.favoriteEmptyTextView)?.visibility == View.VISIBLE }
        assertEquals(listOf<String>(), rows(activity, R.id.favoriteRecyclerView).map { it.id })
    }

    @Test
    fun leavingAMessageThatFailedToLoadBeforeItsErrorShowsIsNoCrash() {
        val activity = signInAndOpenTimeline()
        AppHarness.waitUntil("the first page") { row(activity, R.id.timelineRecyclerView, 1) != null }
        // Gone from storage since the list was shown, as an expired message is.
        onDb { Storage.getInstance(activity).storageInterface.clearTimeline() }
        val crashes = mutableListOf<Throwable>()
        // An error that any thread fails to catch is collected here, so a crash from the delayed
        // error ends up in crashes, which must stay empty.
        Thread.setDefaultUncaughtExceptionHandler { _, error -> crashes.add(error) }

        row(activity, R.id.timelineRecyclerView, 1)!!.performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.myNavHostFragment)!!.childFragmentManager
        AppHarness.waitUntil("the message screen") { host.primaryNavigationFragment is TimelineMessageFragment }
        val shown = host.primaryNavigationFragment!!
        // errorThrown holding a value means the message load has failed; ViewModelProvider on the
        // shown fragment reaches the view model scoped to that fragment.
        AppHarness.waitUntil("the load error") { ViewModelProvider(shown)[TimelineMessageViewModel::class.java].errorThrown.value != null }
        // Leaves the message screen while the error is still waiting to be shown.
        activity.onBackPressed()
        // The error waits ten seconds before it shows.
        val end = System.currentTimeMillis() + 11_000
        // Robolectric's SystemClock runs apart from the wall clock, so the wait ends only after
        // both have moved 11 s, one more than the error's delay, whichever clock that delay is
        // timed on.
        val clockEnd = SystemClock.uptimeMillis() + 11_000
        AppHarness.waitUntil("the error's wait", 30_000) { System.currentTimeMillis() > end && SystemClock.uptimeMillis() > clockEnd }
        assertEquals(listOf<Throwable>(), crashes)
    }

    /** Signs Emma in, lets home fetch the timeline and store it, does prepare with the storage, then opens the tab. */
    private fun signInAndOpenTimeline(prepare: (StorageInterface) -> Unit = {}): MainActivity {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "emma.lehtonen", "Tammikuu-2025")
        val shared = ViewModelProvider(activity)[MainSharedViewModel::class.java]
        // Stored rows exist only after the fetch, and prepare may need them.
        AppHarness.waitUntil("the timeline fetched") { shared.timeline.value != null }
        onDb { prepare(Storage.getInstance(activity).storageInterface) }
        activity.findViewById<View>(R.id.timeline_navigation).performClick()
        AppHarness.waitUntil("timeline screen") { destination(activity) == R.id.timelineFragment }
        return activity
    }

    /**
     * orEmpty turns a null query result into an empty list.
     */
    private fun storedFavourites(activity: MainActivity) =
        onDb { Storage.getInstance(activity).storageInterface.queryFavoriteTimeline().orEmpty() }

    /** Room refuses the main thread, which the test runs on. */
    private fun <T> onDb(work: () -> T): T {
        // The worker writes result, and join() returns only after the worker ends, so the value is
        // visible here; the cast is unchecked because T may itself be nullable.
        var result: T? = null
        thread { result = work() }.join()
        @Suppress("UNCHECKED_CAST") return result as T
    }

    /** Runs what pulling the list down runs: the listener the timeline gave its SwipeRefreshLayout. */
    private fun pullToRefresh(layout: SwipeRefreshLayout) {
        // Reflection reads SwipeRefreshLayout's private mListener, which holds the listener the
        // timeline registered; calling onRefresh runs the refresh without simulating a drag
        // gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** The messages the list at listId holds, header left out. */
    private fun rows(activity: MainActivity, listId: Int): List<TimelineModel> =
        (activity.findViewById<RecyclerView>(listId)?.adapter as TimelineAdapter?)?.currentList.orEmpty()
            .filterIsInstance<TimelineListItem.TimelineCell>().map { it.timelineModel }

    /**
     * Null until the RecyclerView has laid out that position, which is why the tests wait on it
     * before clicking.
     */
    private fun row(activity: MainActivity, listId: Int, position: Int): View? =
        activity.findViewById<RecyclerView>(listId)?.findViewHolderForAdapterPosition(position)?.itemView
}
