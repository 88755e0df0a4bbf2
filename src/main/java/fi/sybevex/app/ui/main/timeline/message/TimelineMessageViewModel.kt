/*
 * Loads one timeline item from storage and handles adding it to or removing it from favorites,
 * with all storage calls on a background IO coroutine. Load results reach the screen through two
 * LiveData fields, set on the main thread. Favorite changes report success through a callback.
 * Every coroutine hangs off viewModelJob, which onCleared cancels.
 */
package fi.sybevex.app.ui.main.timeline.message

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fi.sybevex.app.globals.RemoveFavoriteFailed
import fi.sybevex.app.globals.StoreFavoriteFailed
import fi.sybevex.app.globals.TimelineMsgNotLoaded
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.storage.entities.encodeToFavoriteModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class TimelineMessageViewModel(val storage: StorageInterface, val app: Application) : AndroidViewModel(app) {

    private val viewModelJob = Job()
    /**
     * Each launch runs on Dispatchers.IO as a child of viewModelJob, so cancelling that one job
     * stops every pending load and favorite change.
     */
    private var coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)
    private val crashlytics = FirebaseCrashlytics.getInstance()

    var timelineModel: MutableLiveData<TimelineModel> = MutableLiveData()
    var errorThrown: MutableLiveData<Throwable> = MutableLiveData()


    /**
     * Each call posts exactly one outcome: the item to timelineModel, or a TimelineMsgNotLoaded to
     * errorThrown.
     */
    fun loadTimelineModel(id: String) {
        coroutineScope.launch {
            val res = storage.queryTimelineWith(id)
            // A null result is treated as not found; it is logged and reported to Crashlytics
            // before the error is posted.
            if (res != null)
                withContext(Dispatchers.Main) {
                    timelineModel.value = res
                }
            else {
                crashlytics.log("loadTimelineModel failed ${TimelineMsgNotLoaded()} on TimelineMessageViewModel.kt ")
                crashlytics.recordException(TimelineMsgNotLoaded())
                withContext(Dispatchers.Main) {
                    errorThrown.value = TimelineMsgNotLoaded()
                }
            }
        }
    }

    fun storeFavorite(timelineModel: TimelineModel, completion: (success: Boolean) -> Unit) {
        coroutineScope.launch {
            val favorite = timelineModel.encodeToFavoriteModel()
            val inserted = storage.insert(favorite)
            // An insert result of 0L counts as failure, and the timeline row is then left
            // unmarked; any other value marks it as a favorite.
            if (inserted == 0L) {
                crashlytics.log("storeFavorite failed on TimelineMessageViewModel.kt ")
                crashlytics.recordException(StoreFavoriteFailed())
                Timber.i("store Failed")
            }
            else {
                val updated = storage.markFavoriteTimelineWith(timelineModel.id, true)
                Timber.i("store Ok ${updated}")
            }
            // The callback runs on the IO thread, not Main, so callers that touch views must
            // switch threads themselves.
            completion(inserted != 0L)
        }
    }

    fun removeFavorite(timelineModel: TimelineModel, completion: (success: Boolean) -> Unit) {
        Timber.i("remove favorite")
        coroutineScope.launch {
            val removed = storage.removeFavoriteTimelineWith(timelineModel.id)
            // A delete count of 0 means no favorite was found, so the timeline flag is left as it
            // was.
            if (removed == 0) {
                crashlytics.log("removeFavorite failed on TimelineMessageViewModel.kt ")
                crashlytics.recordException(RemoveFavoriteFailed())
                Timber.i("remove Failed")
            }
            else {
                val updated = storage.markFavoriteTimelineWith(timelineModel.id, false)
                Timber.i("remove Ok ${updated}")
            }
            completion(removed != 0)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Work not yet started when the screen closes is dropped, and no result reaches it.
        viewModelJob.cancel()
    }
}
