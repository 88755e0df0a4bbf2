/*
 * Loads achievements from storage on an IO coroutine and publishes them through achievementsList
 * on the main thread. Cancelling the scope in onCleared cancels the storage query if it is still
 * running.
 */
package fi.sybevex.app.ui.main.achievements

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.AchievementModel
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AchievementsViewModel(val storage: StorageInterface, val app: Application) : AndroidViewModel(app) {

    var achievementsList = MutableLiveData<List<AchievementModel>>()

    private val viewModelJob: CompletableJob = Job()

    /**
     * Every launch in this scope is a child of viewModelJob and runs on the IO dispatcher, so one
     * cancel in onCleared cancels all of them.
     */
    private var coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)

    /**
     * achievementsList holds no value until the first query returns, and each call starts a new
     * query.
     */
    fun loadAchievements() {
        coroutineScope.launch {
            val list = storage.queryAchievements()
            // LiveData value must be set on the main thread
            GlobalScope.launch(Dispatchers.Main) {
                achievementsList.value = list
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        coroutineScope.cancel()
    }
}
