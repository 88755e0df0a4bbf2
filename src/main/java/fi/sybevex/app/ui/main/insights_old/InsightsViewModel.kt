/*
 * Loads insight cards from storage off the main thread and publishes them through cardsList. When
 * storage returns none, a single placeholder card is published instead. The work runs in a scope
 * bound to viewModelJob, which onCleared cancels.
 */
package fi.sybevex.app.ui.main.insights_old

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

class InsightsViewModel(
    val storage: StorageInterface, val app: Application ) : AndroidViewModel(app) {

    /**
     * Never receives an empty list from loadInsightsCards, because the placeholder replaces an
     * empty result.
     */
    var cardsList = MutableLiveData<List<InsightsModel>>()

    //pre-Declaration for the coroutine
    private val viewModelJob = Job()
    /**
     * Runs queries on the IO dispatcher, and cancelling viewModelJob cancels every coroutine
     * started from it.
     */
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)
    /**
     * These strings must be declared above noInsightsAvailable, because its initializer reads them
     * during construction.
     */
    private val noCardTitle by lazy { app.getString(R.string.no_insight_card_title)}
    private val noCardBody by lazy { app.getString(R.string.no_insight_card_body)}
    private val noIdeaCardBody by lazy { app.getString(R.string.no_insight_idea_card_body)}

    /**
     * Built once per view model with fixed fields and the localized no-card title and bodies.
     */
    val noInsightsAvailable = InsightsModel("0000","",0.0,"","","",
        "","","",0,"", noCardTitle,
        "",InsightCard(null, "No_Insights_Card", listOf(0), false, "",
            listOf(0.0, 0.6), "", "","", noCardBody, listOf(
                IdeaCard("", listOf(0), false, noIdeaCardBody)), ""))


    fun loadInsightsCards(){
        coroutineScope.launch {
            val insightsCards = storage.queryInsightsCards()
            Timber.i("insightsCards loaded with size ${insightsCards.size}")
            // cardsList.value may only be set on the main thread, so the result is handed over to
            // Dispatchers.Main.
            GlobalScope.launch (Dispatchers.Main) {
                if (insightsCards.isNotEmpty()) cardsList.value = insightsCards else cardsList.value = listOf(noInsightsAvailable)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops a query still running once the screen is gone.
        viewModelJob.cancel()
    }


}
