/*
 * Holds the data the app's main screens share and starts the background requests that fill it,
 * passing each request to dataProxy on an IO coroutine scope. Most LiveData fields are taken
 * straight from dataProxy, so the screens observe whatever the proxy posts. getStartupData first
 * polls the user info stored in shared preferences through isUserDataLoaded, and only once a
 * school and a user model are present does it start the survey, avatar, key indicator, insight,
 * achievement and timeline loads. Every coroutine launched on backgroundScope is a child of
 * backgroundJob, which onCleared cancels. logout clears the stored preferences, the local storage
 * tables and the proxy state.
 */
package fi.sybevex.app

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import fi.sybevex.app.extensions.dateFromThePast
import fi.sybevex.app.extensions.iso8601Date
import fi.sybevex.app.globals.APP
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.LauncherFragments
import fi.sybevex.app.globals.NetworkRetryMaxFailed
import fi.sybevex.app.model.AvatarModel
import fi.sybevex.app.model.KeyIndicatorModel
import fi.sybevex.app.model.NetworkRestObservable
import fi.sybevex.app.model.timeline.TimelineFetchOrder
import fi.sybevex.app.model.timeline.TimelinePeriod
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.storage.entities.InsightsModel
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.storage.entities.UserModel
import fi.sybevex.app.utilities.AvatarStorage
import fi.sybevex.app.utilities.DataProxy
import fi.sybevex.app.utilities.UserInfoManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.Timer
import java.util.TimerTask

class MainSharedViewModel(val storage: StorageInterface, val app: Application, val dataProxy: DataProxy) : AndroidViewModel(app)
{
    /**
     * Wait is reported before each rescheduled poll, Ok once stored user info is complete, and
     * Failed after the retry count passes APP.MAX_RETRY.value.
     */
    enum class RecursionState {
        Wait,
        Ok,
        Failed
    }

    private val sharedPreference by lazy { PreferenceManager.getDefaultSharedPreferences(app) }

    /**
     * These fields start as the same LiveData instances held by dataProxy, so a value the proxy
     * posts reaches observers of this view model.
     */
    var userInfo : MutableLiveData<UserModel> = dataProxy.userInfo
    var survey : MutableLiveData<SurveyModel2> = dataProxy.survey
    var timeline : MutableLiveData<List<TimelineModel>> = dataProxy.timeline
    var timelineMore : MutableLiveData<List<TimelineModel>> = dataProxy.moreTimeline
    var timelineOld  : MutableLiveData<List<TimelineModel>> = dataProxy.oldTimeline
    var insightCards  : MutableLiveData<List<InsightsModel>> = dataProxy.insightCards
    var newInsightCards  : MutableLiveData<List<InsightsModel>> = dataProxy.newInsightCards
    var achievements  : MutableLiveData<List<AchievementModel>> = dataProxy.achievements
    var userAvatar  : MutableLiveData<AvatarModel?> = dataProxy.userAvatar
    var keyIndicators  : MutableLiveData<List<KeyIndicatorModel>> = dataProxy.keyIndicators

    var errorThrown : MutableLiveData<Throwable> = dataProxy.errorThrown


    var launchFragment = LauncherFragments.Home
    var loadingScheduleIsOn: MutableLiveData<Boolean> = dataProxy.loadingScheduleIsOn
    var loadingTimelineIsOn: MutableLiveData<Boolean> = dataProxy.loadingTimelineIsOn
    var reloadingLanguage: MutableLiveData<NetworkRestObservable> = dataProxy.reloadingLanguageState

    /**
     * Unlike the fields above, these are owned here and are not shared with dataProxy.
     */
    var timeoutErrorThrown : MutableLiveData<Throwable?> = MutableLiveData()


    var updatedTimeline: MutableList<TimelineModel> = mutableListOf()
    var celebrateLiveData : MutableLiveData<Pair<Boolean,UserModel?>> = MutableLiveData()
    var changedLanguage : MutableLiveData<Boolean?> = MutableLiveData()
    var tokenIsAvailable : MutableLiveData<Boolean> = dataProxy.tokenIsAvailable

    val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    /**
     * Used as seconds in the retry delay of isUserDataLoaded.
     */
    private val waitingTime = 2
    /**
     * Parent of every coroutine on backgroundScope; cancelling it in onCleared stops them all, but
     * the GlobalScope launches in this class are not affected.
     */
    private var backgroundJob = Job()
    private val backgroundScope = CoroutineScope(backgroundJob + Dispatchers.IO )

    fun getStartupData(){
        // The completion can be called several times: once with Wait for each retry and then once
        // with Ok or Failed.
        isUserDataLoaded { result ->

            when(result){
                RecursionState.Ok -> {
                    loadSurvey()
                    // With no stored avatar id the avatar list is fetched, and the following
                    // getUserAvatar call receives null, which it sends as id 0.
                    val userHasNoAvatar = AvatarStorage.getUserAvatar(sharedPreference)?.id == null
                    if(userHasNoAvatar){
                        getAvatars()
                    }
                    getUserAvatar(AvatarStorage.getUserAvatar(sharedPreference)?.id)
                    loadKeyIndicators()
                    loadInsightCards()
                    loadAchievements()
                    loadTimeline()

                }
                RecursionState.Failed -> {
                    Timber.e("Failed retry max")
                    // The completion runs on an IO thread, so the LiveData value is set from the
                    // main dispatcher.
                    GlobalScope.launch (Dispatchers.Main){
                        val crashlytics = FirebaseCrashlytics.getInstance()
                        crashlytics.log("getStartupData failed with error " + NetworkRetryMaxFailed() + " on "  + "MainSharedViewModel.kt " )
                        crashlytics.recordException(NetworkRetryMaxFailed())
                        timeoutErrorThrown.value = NetworkRetryMaxFailed()
                    }

                }
                RecursionState.Wait -> {
                    Timber.i("Waiting")
                }
            }

        }
    }

    // Polls the stored user info, retrying with a growing delay until it is available or the retry limit is hit.
    fun isUserDataLoaded(repeatCount: Int = 1, completion: (RecursionState) -> Unit) {
        backgroundScope.launch {
            val userInfo = UserInfoManager.getUserInfo(sharedPreference)
            when {
                // Both the selected school id and the user model must be present; either one being
                // null counts as not loaded.
                userInfo?.selectedSchoolId != null && userInfo.model != null -> completion(RecursionState.Ok)
                repeatCount <= APP.MAX_RETRY.value -> {
                    completion(RecursionState.Wait)
                    // The delay grows linearly with repeatCount: 2 * 1 * 1000 = 2000 ms for the
                    // first retry, then 4000 ms and 6000 ms.
                    val delay = waitingTime * repeatCount * 1000L
                    // The retry is rescheduled from a Timer thread back into backgroundScope. Once
                    // backgroundJob is cancelled, that launch never runs its body, so the
                    // completion is not called again. Each Timer is cancelled once its one task
                    // runs, which ends its thread.
                    val timer = Timer()
                    timer.schedule(object : TimerTask() {
                                         override fun run() {
                                             timer.cancel()
                                             isUserDataLoaded(repeatCount + 1, completion)
                                         }
                                     }, delay)
                }
                else -> completion(RecursionState.Failed)
            }
        }
    }



    fun loadUserInfo(){
        backgroundScope.launch {
            dataProxy.refreshUserInfo()
        }
    }

    private fun  loadSurvey(){
        backgroundScope.launch {
            // A missing key and a stored empty string both fall back to refreshSurvey.
            val nextSurveyId = sharedPreference.getString(AppPrefsKeys.NextSurveyId.id, "")
            if(!nextSurveyId.isNullOrEmpty()){
                Timber.i("survey with ID")
                dataProxy.getSurveyWithId(nextSurveyId)
            }else{
                Timber.i("survey without ID")
                /// this is called at the start up, we get the survey for the user.
                dataProxy.refreshSurvey()
            }

        }
    }
    fun getSurveyWithId(nextSurveyId: String){
        backgroundScope.launch {
            dataProxy.getSurveyWithId(nextSurveyId)
        }

    }

    private fun getAvatars(){
        backgroundScope.launch {
            dataProxy.refreshAvatars()
        }

    }

    private fun getUserAvatar(id : Int?){
        Timber.i("getUserAvatar $id")
        // A null id is sent to refreshUserAvatar as 0.
        if(id == null){
            backgroundScope.launch {
                dataProxy.refreshUserAvatar(0)
            }
        }else{
            Timber.i("getUserAvatar x1")
            backgroundScope.launch {
                dataProxy.refreshUserAvatar(id)
            }
        }
    }

    private fun loadKeyIndicators(){
       backgroundScope.launch {
            dataProxy.refreshKeyIndicators()
        }
    }

    fun updateUserAvatar(id : Int){
        backgroundScope.launch {
            dataProxy.postUpdateUserAvatar(id)
        }
    }

    private fun loadAchievements(){
        backgroundScope.launch {
            // With no achievements stored locally, the request starts from the date given by
            // dateFromThePast; otherwise it starts from the current date.
            val storageAchievement = storage.queryAchievements()
            if(storageAchievement.isEmpty()){
                Timber.i("achievements date from the past " +Date().dateFromThePast().iso8601Date() )
                dataProxy.refreshAchievements(Date().dateFromThePast().iso8601Date())
            }else{
                dataProxy.refreshAchievements(Date().iso8601Date())
            }
        }



    }

    fun sendCachedAnswersToBackend2(){
        backgroundScope.launch {
            dataProxy.postCachedAnswers2()
        }
    }

    fun clearCachedAnswers() {
        backgroundScope.launch {
            dataProxy.clearCachedAnswers()
        }
    }

    fun loadTimeline(){
        Timber.i("Timeline API")
        backgroundScope.launch {
            dataProxy.refreshTimeline()
        }
    }
    fun getMoreTimeline(timestamp : Long? , order : TimelineFetchOrder) {
        // Without a timestamp no request is made and the timeline LiveData stays unchanged.
        if(timestamp == null){
            Timber.i("getMoreTimeline Timestamp is null")
            return
        }
        backgroundScope.launch {
            dataProxy.loadMoreTimeline(timestamp , order)
        }
    }

    private fun loadInsightCards(){
        Timber.i("Timeline API")
        backgroundScope.launch {
            dataProxy.refreshInsightCards()
        }
    }

    fun logout(){
        // Must run before deleteUser: the undispatched launch in unSubscribeToRemoteNotification
        // starts its request while the user record still exists.
        unSubscribeToRemoteNotification(sharedPreference.getString(AppPrefsKeys.FCMToken.id,null))

        UserInfoManager.deleteUser(sharedPreference)

        val edit = sharedPreference.edit()
        // The user level is overwritten with -1 rather than removed.
        edit.putInt(AppPrefsKeys.UserLevel.id,-1)
        edit.apply()
        sharedPreference.edit().remove(AppPrefsKeys.ACTIVER_USER.id).apply()
        sharedPreference.edit().remove(AppPrefsKeys.NextSurveyId.id).apply()

        sharedPreference.edit().remove(AppPrefsKeys.NEW_USER_NAVIGATION.id).apply()

        sharedPreference.edit().remove("USER_INFO").apply()
        AvatarStorage.clearAvatarSharedPreference(sharedPreference)

        // These deletions run on GlobalScope, so onCleared does not cancel them and they may
        // finish after logout has returned.
        GlobalScope.launch (Dispatchers.IO){
            storage.clearTimeline()
            storage.clearAllSurveys()
            storage.clearAchievements()
            storage.clearInsightsCards()
        }

        dataProxy.reset()
        // Setting value directly means logout must be called on the main thread.
        celebrateLiveData.value = Pair(false,null)

    }

    fun resetError(){
        // Clears the stored error and the token state together.
        dataProxy.resetError()
        dataProxy.resetToken()
    }

    fun resetSurvey(){
        // Both references are cleared so observers of either see null even if this field was
        // reassigned.
        this.survey.value = null
        dataProxy.survey.value = null
    }
    fun resetLanguageChanged(){
        this.changedLanguage.value = null

    }
    /**
     * Each answer adds 2 points to the first school. Example: score 8, threshold 10, level 3 and
     * one answer give 8 + 2 = 10 >= 10, so the level becomes 4 and a celebration is posted. The
     * level rises by at most one per call, however far the score passes the threshold, and zero or
     * negative counts change nothing.
     */
    fun updateUserScore(numberOfAnswers: Int){
        backgroundScope.launch {
            val userInfo = UserInfoManager.getUserInfo(sharedPreference)

            if(numberOfAnswers > 0 && userInfo != null){

                val addToScore = numberOfAnswers * 2
                val userModel = userInfo.model

                val threshold = userModel?.schools?.firstOrNull()?.nextLevelThreshold
                val score = userModel?.schools?.firstOrNull()?.score
                val level = userModel?.schools?.firstOrNull()?.level

                // The update is skipped when the user has no school or when any of threshold,
                // score or level is null.
                if(threshold != null && score != null && level != null && userModel != null){

                    var newLevel = level
                    if(score + addToScore >= threshold){
                        // user should level up
                        newLevel += 1
                    }

                    // The stored model is changed in place and then written back through
                    // UserInfoManager.updateUser.
                    userModel.schools.firstOrNull()?.score = score + addToScore
                    userModel.schools.firstOrNull()?.level = newLevel

                    UserInfoManager.updateUser(userModel,sharedPreference)
                    // LiveData values are set from the main dispatcher because this block runs on
                    // an IO thread.
                    GlobalScope.launch (Dispatchers.Main){
                        this@MainSharedViewModel.userInfo.value = userModel

                        if(newLevel != level){
                            this@MainSharedViewModel.celebrateLiveData.value = Pair(true,userModel)
                        }
                    }

                }
            }
        }
    }

    fun subscribeToRemoteNotification(token: String?){
        Timber.i("subscribeToRemoteNotification started" )
        // A null token makes no request.
        if(token != null){
            backgroundScope.launch {
                dataProxy.subscribeToRemoteNotification(token)
            }

        }
    }

    private fun unSubscribeToRemoteNotification(token: String?) {
        Timber.i("Un subscribeToRemoteNotification started" )
        if(token != null){
            // Started at once on this thread, so the request takes the user and its access token
            // before logout deletes the user record; only the reply is awaited in the background.
            backgroundScope.launch(start = CoroutineStart.UNDISPATCHED) {
                dataProxy.unSubscribeToRemoteNotification(token)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Retries that a Timer fires after this point launch into the cancelled scope and call
        // nothing.
        backgroundJob.cancel()
        // changedLanguage is reset to false here, while resetLanguageChanged sets it to null.
        celebrateLiveData.value = Pair(false,null)
        changedLanguage.value = false
    }



}
