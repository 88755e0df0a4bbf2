/*
 * Loads the stored avatar list off the main thread and publishes it as LiveData for the avatar
 * screen. loadAvatars reads from preferences on the IO dispatcher, then sets avatarsList on the
 * main thread, where LiveData requires setValue to run.
 */
package fi.sybevex.app.ui.main.avatars

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

import fi.sybevex.app.model.AvatarModel
import fi.sybevex.app.utilities.AvatarStorage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AvatarViewModel(val app: Application) : AndroidViewModel(app) {

    var avatarsList:MutableLiveData<List<AvatarModel>> = MutableLiveData()
    /**
     * Parent job of every load launched from coroutineScope.
     */
    private val viewModelJob = Job()
    private var coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)
    /**
     * Created on first use, which is inside the IO coroutine.
     */
    private val sharedPreference:SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(app.applicationContext) }

    fun loadAvatars(){
        coroutineScope.launch {
            val list = AvatarStorage.loadAvatars(sharedPreference)
            // Runs in GlobalScope, so this update is not tied to viewModelJob.
            GlobalScope.launch (Dispatchers.Main) {
                avatarsList.value = list
            }
        }
    }

}
