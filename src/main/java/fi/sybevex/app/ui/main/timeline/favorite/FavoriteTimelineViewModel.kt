/*
 * Reads and removes favorite timeline entries through StorageInterface on an IO coroutine scope
 * tied to this view model's Job. Results reach favoriteList only on the main thread, and onCleared
 * cancels that scope.
 */
package fi.sybevex.app.ui.main.timeline.favorite

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.TimelineFavoriteModel
import fi.sybevex.app.storage.entities.TimelineModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import timber.log.Timber

class FavoriteTimelineViewModel(val storage : StorageInterface, val app : Application): AndroidViewModel(app) {

    /**
     * Holds null until the first load finishes.
     */
    var favoriteList = MutableLiveData<List<TimelineFavoriteModel>>()

    private val viewModelJob = Job()
    private var coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)



    fun loadFavorite(){

        coroutineScope.launch {
            val favorites = storage.queryFavoriteTimeline()
            withContext(Dispatchers.Main){
                favoriteList.value = favorites
            }
        }

    }

    fun removeFavorite(timelineModel : TimelineModel, completion : (success: Boolean) -> Unit){

        coroutineScope.launch {

            val removed = storage.removeFavoriteTimelineWith(timelineModel.id)
            // A count of 0 means nothing was removed, so the unmark step is skipped.
            if(removed==0){
                Timber.e("remove Failed")
            } else {
                val markUnmarked = storage.markFavoriteTimelineWith(timelineModel.id, false)
                Timber.i("remove Ok $markUnmarked")
            }
            // Called on the IO dispatcher, not on the main thread.
            completion(removed!=0)

        }

    }

    fun removeItemFromList(id:String){
        GlobalScope.launch(Dispatchers.Main) {
            // Keeps every entry whose id differs, and a null list stays null.
            favoriteList.value = favoriteList.value?.filter { it.id != id }
        }
    }




    override fun onCleared() {
        super.onCleared()
        // Cancels work from loadFavorite and removeFavorite, but not from removeItemFromList,
        // which runs in GlobalScope.
        coroutineScope.cancel()
    }


}
