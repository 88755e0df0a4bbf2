/*
 * Deletes timeline, survey, achievement and insights-card data through the injected storage
 * interface. clearDatabase runs the four clears in order on the caller's thread, which is why the
 * settings screen launches it on an IO coroutine. onCleared cancels the job when the view model is
 * destroyed.
 */
package fi.sybevex.app.ui.main.settings

import androidx.lifecycle.ViewModel

import fi.sybevex.app.model.timeline.TimelinePeriod
import fi.sybevex.app.storage.StorageInterface

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SettingsViewModel(val storage: StorageInterface) : ViewModel() {

    private var job: CompletableJob = Job()
    private val coroutineScope = CoroutineScope(job + Dispatchers.IO)

    fun clearDatabase() {
        storage.clearTimeline()
        storage.clearAllSurveys()
        storage.clearAchievements()
        storage.clearInsightsCards()
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
