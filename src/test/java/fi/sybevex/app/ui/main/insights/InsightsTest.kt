/*
 * Opens the insights screen from the home card and checks its list for two accounts. With feedback
 * there are two cards, and tapping one opens a dialog whose WebView loads that card's page in the
 * school's language. With no feedback a single placeholder card is shown. openInsights waits for
 * the home card to reach the state the test expects before tapping it, then returns the list once
 * the insights screen exists.
 */
package fi.sybevex.app.ui.main.insights

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.MainActivity
import fi.sybevex.app.R
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardState
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class InsightsTest {

    @Test
    fun homeCardOpensTheCardsAndATapShowsTheCardPageInTheSchoolLanguage() {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "emma.lehtonen", "Tammikuu-2025")
        // This account's home card must reach newData, meaning feedback cards exist.
        val rows = openInsights(activity, HomeCardState.newData)
        AppHarness.waitUntil("two insight cards") { rows.childCount == 2 }

        // single fails when zero or several rows carry this question, so the test does not depend
        // on row order.
        val row = (0 until 2).map { rows.getChildAt(it) }.single {
            it.findViewById<TextView>(R.id.questionOnCardTextView).text == "Luokkasi viihtyi koulussa paremmin kuin viime viikolla!"
        }
        assertEquals("Kerro luokkakaverille, mikä teki viikostasi hyvän.", row.findViewById<TextView>(R.id.CardTextView).text)
        row.performClick()

        // The details open in a dialog, so the WebView is looked up in the latest dialog rather
        // than in the activity.
        val webView = ShadowDialog.getLatestDialog().findViewById<WebView>(R.id.wv_insight_card_details)
        // The file name ends in _fi, the language the test name ties to the school.
        assertEquals("https://content-cdn.example/surveys-prod/cardcontent/students/Q-WB-01_fi.html",
            shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun withNoCardsThePlaceholderCardIsShown() {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "oliver.smith", "Harbour-Y8-blue")
        val rows = openInsights(activity, HomeCardState.noData)
        // With no cards, exactly one row, the placeholder, is shown.
        AppHarness.waitUntil("one card") { rows.childCount == 1 }

        // The placeholder body comes from a string resource, so the expected text is read from the
        // activity rather than written out.
        assertEquals(activity.getString(R.string.no_insight_idea_card_body),
            rows.getChildAt(0).findViewById<TextView>(R.id.CardTextView).text)
    }

    /** Waits for the home insights card to leave loading, taps it and returns the card list. */
    private fun openInsights(activity: MainActivity, state: HomeCardState): RecyclerView {
        val card = activity.findViewById<HomeCardView>(R.id.userInsightsCard)
        // Tapping only once the card is in the expected state ensures the screen opens after the
        // card's data has loaded.
        AppHarness.waitUntil("insights on home") { card.currentState == state }
        card.performClick()
        AppHarness.waitUntil("insights screen") { activity.findViewById<RecyclerView>(R.id.rv_insights) != null }
        assertEquals(R.id.insightsFragment, destination(activity))
        return activity.findViewById(R.id.rv_insights)
    }
}
