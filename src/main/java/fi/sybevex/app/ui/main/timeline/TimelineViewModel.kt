/*
 * Holds the timeline list shown by the UI and keeps it in step with local storage. loadTimeline
 * queries storage on an IO scope, then hands the rows to insertTimeline or insertTimelineTop,
 * which merge them into timelineList on the main thread. Favorite actions write to storage on the
 * IO scope and report back through a callback or by changing isFavorite on items already in the
 * list. The two request flags tell observers to ask the server for older data. Work on the view
 * model's own scope is cancelled in onCleared, but the GlobalScope launches are not tied to it.
 */
package fi.sybevex.app.ui.main.timeline

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import fi.sybevex.app.extensions.isoDate
import fi.sybevex.app.model.timeline.TimelinePosition
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.storage.entities.encodeToFavoriteModel

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class TimelineViewModel(val storage: StorageInterface, val app: Application) : AndroidViewModel(app) {
    var timelineList: MutableLiveData<List<TimelineModel>> = MutableLiveData()

    // the following tells if old data is needed to fetched from server
    var requestOldFromServer: MutableLiveData<Boolean> = MutableLiveData()

    // the following tells if we want to request old data from server but only if it's available
    var requestOldFromServerIfAvailable: MutableLiveData<Boolean> = MutableLiveData()

    // set to true when the local timeline came back empty and the server should be asked
    var prefetchFromServer = false

    private val viewModelJob = Job()
    /**
     * Storage calls run on the IO dispatcher so they stay off the main thread.
     */
    private var coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)


    /**
     * A null timestamp returns before any query. A position other than Bottom or Top still runs
     * the query but leaves the list untouched.
     */
    fun loadTimeline(timestamp: Double?, fetchLimit: Int, position: TimelinePosition = TimelinePosition.Bottom) {
        Timber.i("timeline loading called")
        if (timestamp == null) {
            return
        }
        coroutineScope.launch {
            val loading = storage.queryTimeline(timestamp, fetchLimit)
            Timber.i("timeline loaded with size ${loading.size}")

            when (position) {
                TimelinePosition.Bottom -> {
                    insertTimeline(loading)
                }
                TimelinePosition.Top -> {
                    insertTimelineTop(loading)
                }
                else -> {

                }
            }

            // A short but non-empty page means local rows ran out. For example, a limit of 20 that
            // returns 7 rows sets the flag. An empty page is handled in insertTimeline, which sets
            // requestOldFromServer instead.
            if (loading.size < fetchLimit && loading.isNotEmpty()) {
                Timber.i("timeline loaded smaller than fetch")
                GlobalScope.launch(Dispatchers.Main) {
                    requestOldFromServerIfAvailable.value = true
                }
            }
        }
    }

    /**
     * Empty input sets both prefetchFromServer and requestOldFromServer. The list is still
     * reassigned, so observers fire even though its contents are unchanged.
     */
    fun insertTimeline(timeline: List<TimelineModel>) {
        GlobalScope.launch(Dispatchers.Main) {
            Timber.i("list is never empty $timeline")
            if (timeline.isEmpty()) {
                prefetchFromServer = true
                this@TimelineViewModel.requestOldFromServer.value = true
            }
            Timber.i("insertTimeline")
            // Appends, then keeps the first copy of each id, so existing items keep their place.
            // For example, [A,B] plus [B,C] gives [A,B,C].
            timelineList.value = timelineList.value?.let {
                it.plus(timeline).distinctBy { it.id }
            } ?: timeline
        }
    }

    fun insertTimelineTop(timeline: List<TimelineModel>) {
        Timber.i("insertTimeline TOP")

        GlobalScope.launch(Dispatchers.Main) {
            // Newest first, then placed ahead of the current list. On duplicate ids, the incoming
            // copy is kept and the old one dropped.
            val orderedByMessageDate = timeline.sortedByDescending { it.timestamp }
            timelineList.value = timelineList.value?.let {
                orderedByMessageDate.plus(it).distinctBy { it.id }
            } ?: orderedByMessageDate
        }
    }

    fun storeFavorite(timelineModel: TimelineModel, completion: (Boolean) -> Unit) {
        coroutineScope.launch {
            val result = storage.insert(timelineModel.encodeToFavoriteModel())
            // The row id from storage.insert is 0 on failure. Note that completion is invoked on
            // the IO thread, not the main thread.
            val failed = result == 0L
            if (failed) {
                Timber.i("store Failed")
            } else {
                Timber.i("store Ok $result")
            }
            completion(result != 0L)
        }
    }

    fun removeFavorite(timelineModel: TimelineModel, completion: (Boolean) -> Unit) {
        Timber.i("remove favorite")
        coroutineScope.launch {
            // A count of 0 means no favorite row matched the id.
            val result = storage.removeFavoriteTimelineWith(timelineModel.id)
            val failed = result == 0
            if (failed) {
                Timber.i("remove Failed")
            } else {
                Timber.i("remove Ok $result")
            }

            completion(result != 0)
        }
    }

    fun updateFavoriteFor(model: TimelineModel, value: Boolean) {
        coroutineScope.launch {
            val marked = storage.markFavoriteTimelineWith(model.id, value)
            if (marked != 0) {
                withContext(Dispatchers.Main) {
                    // Items are changed in place. map builds a new list holding the same objects,
                    // and assigning it is what notifies observers.
                    timelineList.value = timelineList.value?.map {
                        if (it.id == model.id) {
                            it.isFavorite = value
                        }
                        it
                    }
                }
                Timber.e("marked Ok $marked with $value")
            } else {
                Timber.i("marked falied $marked with $value")
            }
        }
    }

    /**
     * This method sets the value directly, so it must be called on the main thread. Each incoming
     * item rescans the whole list, so the cost grows with both sizes.
     */
    fun notifyChanges(list: List<TimelineModel>) {
        Timber.i("notifyChanges")
        list.forEach { new ->
            timelineList.value = timelineList.value?.map { old ->
                if (old.id == new.id) {
                    Timber.i("item updated to ${new.isFavorite}")
                    old.isFavorite = new.isFavorite
                }
                old
            }
        }
    }

    fun clearOldTimeline() {
        coroutineScope.launch {
            // Passes the current time as an ISO date string and logs the count that comes back.
            Timber.i("cleared ${storage.clearExpiredTimeline(Date().isoDate())}")
        }
    }

    override fun onCleared() {
        super.onCleared()

        // Cancelling here stops pending storage jobs. Coroutines started with GlobalScope keep
        // running after this.
        coroutineScope.cancel()
    }
}
