/*
 * Holds the home screen's user name, points, level, achievements and card states for the UI to
 * observe. User info comes either from a caller-supplied model or from default shared preferences
 * through UserInfoManager. Storage and preference work runs on an IO coroutine scope, and results
 * are switched to the main thread before LiveData is set. onCleared cancels that scope's job.
 */
package fi.sybevex.app.ui.main.home

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.preference.PreferenceManager
import fi.sybevex.app.R
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.User
import fi.sybevex.app.storage.entities.UserModel
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardState
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardState
import fi.sybevex.app.utilities.UserInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.lazy

class HomeViewModel(val storage: StorageInterface, val app: Application) : ViewModel() {

    var activeUser: User? = null

    val name = MutableLiveData<String>()
    val points = MutableLiveData<String>()
    val level = MutableLiveData<String>()
    /**
     * The first list holds the newly unlocked achievements returned by storage, and the second
     * holds the full list that was passed in.
     */
    val unlockedAchievements = MutableLiveData<Pair<List<AchievementModel>, List<AchievementModel>>>()
    val survey = MutableLiveData<SurveyModel2>()

    var surveyModel: SurveyModel2? = null

    var storedUserInfo = MutableLiveData<UserModel>()

    var surveyCardState = SurveyCardState.loading
    var messageSize = 0
    var messageCardState = HomeCardState.loading
    var newAchievementSize = 0
    var achievementCardState = HomeCardState.loading
    var newInsightsSize = 0
    var insightsCardState = HomeCardState.loading

    /**
     * Populates user info. Returns 0 if the given model has a lower score than the stored one
     * and was ignored, otherwise 1.
     */
    fun populateUserInfo(model: UserModel): Int {
        //If statements to make sure that old info is not populated.
        if (storedUserInfo.value?.schools.isNullOrEmpty() == false) {
            // Only the first school's score is compared. For example, a stored score of 120
            // against an incoming 100 returns 0 and leaves everything unchanged. An incoming model
            // with no schools always passes.
            if (!model.schools.isNullOrEmpty() && storedUserInfo.value!!.schools!!.first().score > model.schools!!.first().score) {
                return 0
            }
        }
        storedUserInfo.value = model
        userInfo = model
        // A missing name part becomes an empty string, so a model with only a last name yields a
        // leading space.
        name.value = "${model.info.firstName ?: ""} ${model.info.lastName ?: ""}"
        // With no schools, points and level keep their previous values.
        if (!model.schools.isNullOrEmpty()) {
            points.value = model.schools.first().score.toString()
            level.value = "${app.resources.getString(R.string.level)} ${model.schools.first().level}"
        }
        return 1
    }

    fun populateUserInfo() {
        coroutineScope.launch {
            // Reads preferences on the IO dispatcher, so the LiveData updates below must move to
            // the main thread.
            activeUser = UserInfoManager.getUserInfo(sharedPreference)

            if (activeUser?.model != null) {
                GlobalScope.launch(Dispatchers.Main) {
                    storedUserInfo.value = activeUser!!.model
                    userInfo = activeUser!!.model
                    name.value = "${activeUser!!.model?.info?.firstName ?: ""} ${activeUser!!.model?.info?.lastName ?: ""}"
                    // Unlike the model overload, missing schools clear points and level to empty
                    // strings.
                    points.value = activeUser!!.model?.schools?.firstOrNull()?.score?.toString() ?: ""
                    level.value = activeUser!!.model?.schools?.firstOrNull()?.level?.let { "${app.resources.getString(R.string.level)} $it" } ?: ""
                }
            } else {
                Timber.i("No active user data mode!")
            }
        }
    }

    fun resetMessageCard() {
        messageCardState = HomeCardState.noData
        messageSize = 0
    }

    fun resetAchievementsCard() {
        achievementCardState = HomeCardState.noData
        newAchievementSize = 0
    }

    fun resetInsightsCard() {
        insightsCardState = HomeCardState.noData
        newInsightsSize = 0
    }

    fun findNewUnlockedAchievement(achievements: List<AchievementModel>) {
        coroutineScope.launch {
            // Only the ids of achievements that are not locked are sent to storage.
            val unlocked = storage.queryNewlyUnlockedAchievements(achievements.filter { !it.locked }.map { it.id })
            GlobalScope.launch(Dispatchers.Main) {
                unlockedAchievements.value = Pair(unlocked, achievements)
            }
        }
    }

    fun saveAchievements(achievements: List<AchievementModel>) {
        coroutineScope.launch {
            storage.saveOrUpdate(achievements)
        }

    }

    var userInfo: UserModel? = null

    /**
     * Parent of coroutineScope. Cancelling it in onCleared stops IO work, but not the GlobalScope
     * launches, which are not its children.
     */
    private var viewModelJob = Job()


    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Created on first access, which is the first call to populateUserInfo().
     */
    private val sharedPreference: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }

}
