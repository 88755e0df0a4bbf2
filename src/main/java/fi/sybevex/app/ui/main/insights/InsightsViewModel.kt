/*
 * Loads insight cards from storage on an IO coroutine and hands them to observers of cardsList on
 * the main thread. When storage returns no cards, observers get a one-item list holding a
 * placeholder built from string resources, so a load never publishes an empty list.
 */
package fi.sybevex.app.ui.main.insights

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import fi.sybevex.app.R
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.IdeaCard
import fi.sybevex.app.storage.entities.InsightCard
import fi.sybevex.app.storage.entities.InsightsModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class InsightsViewModel(val storage: StorageInterface, val app: Application): AndroidViewModel(app) {

    /**
     * Holds no value until the first loadInsightsCards call completes; each later call replaces
     * the whole list.
     */
    var cardsList = MutableLiveData<List<InsightsModel>>()
    private val viewModelJob = Job()
    /**
     * Storage queries started from this scope run on the IO dispatcher, off the main thread.
     */
    private var coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)

    private val noCardTitle: String = app.getString(R.string.no_insight_card_title)
    private val noCardBody: String = app.getString(R.string.no_insight_card_body)
    private val noIdeaCardBody: String = app.getString(R.string.no_insight_idea_card_body)

    // Placeholder card shown when storage has no insight cards
    internal val noInsightsAvailable = InsightsModel(
        "0000",
        "",
        0.0,
        "",
        "",
        "",
        "",
        "",
        "",
        0,
        "",
        noCardTitle,
        "",
        InsightCard(
            null,
            "No_Insights_Card",
            listOf(0),
            false,
            "",
            listOf(0.0, 0.6),
            "",
            "",
            "",
            noCardBody,
            listOf(IdeaCard("", listOf(0), false, noIdeaCardBody)),
            ""
        )
    )

    /**
     * Queries storage again on every call.
     */
    fun loadInsightsCards() {
        coroutineScope.launch {
            val insightsCards = storage.queryInsightsCards()
            Timber.i("insightsCards loaded with size ${insightsCards.size}")
            // LiveData.value may only be set on the main thread, hence the switch to
            // Dispatchers.Main before assigning.
            GlobalScope.launch(Dispatchers.Main) {
                if (insightsCards.isNotEmpty()) {
                    cardsList.value = insightsCards
                } else {
                    cardsList.value = listOf(noInsightsAvailable)
                }
            }

        }
    }


}
