/*
 * Fetches user info, surveys, timeline pages, insight cards, avatars, achievements and key
 * indicators from the backend, and posts cached survey answers, avatar choices and
 * push-notification subscriptions. Each public suspend method reads the active user and settings
 * from SharedPreferences, builds a RestRequest or RestRequestPost against the current base URL,
 * and hands it to BackendService with a callback. The callback stores results through
 * StorageInterface or preference helpers and publishes them to the MutableLiveData fields, always
 * by launching on Dispatchers.Main. Failures go to errorThrown and Crashlytics. A blank base URL,
 * a missing user or missing data makes a method cancel its calling coroutine and return without
 * sending anything.
 */
package fi.sybevex.app.utilities

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import fi.sybevex.app.extensions.DateExt
import fi.sybevex.app.extensions.getErrorCode
import fi.sybevex.app.globals.APP
import fi.sybevex.app.globals.AppGlabals
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.AppSettingKeys
import fi.sybevex.app.globals.AvatarssNotAvailable
import fi.sybevex.app.globals.ErrorCodes
import fi.sybevex.app.globals.FetchThrows
import fi.sybevex.app.globals.InsightsCardsNotAvailable
import fi.sybevex.app.globals.NoActiveUser
import fi.sybevex.app.globals.NoClassIdFound
import fi.sybevex.app.globals.ResetThrowable
import fi.sybevex.app.globals.ResponseIsEmpty
import fi.sybevex.app.globals.StorageFailed
import fi.sybevex.app.globals.UserIsArchived
import fi.sybevex.app.model.AvatarModel
import fi.sybevex.app.model.KeyIndicatorModel
import fi.sybevex.app.model.NetworkRestObservable
import fi.sybevex.app.model.PostAnswerModel
import fi.sybevex.app.model.RequestType
import fi.sybevex.app.model.RestHeaders
import fi.sybevex.app.model.RestQuery
import fi.sybevex.app.model.RestRequest
import fi.sybevex.app.model.RestRequestPost
import fi.sybevex.app.model.timeline.TimelineFetchOrder
import fi.sybevex.app.networking.backend.BackendService
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.storage.entities.InsightsModel
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.storage.entities.User
import fi.sybevex.app.storage.entities.UserModel
import fi.sybevex.app.storage.entities.classId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import timber.log.Timber

/**
 * Built only through getInstance, so every caller shares one set of LiveData fields and one
 * BackendService.
 */
class DataProxy(private val storage: StorageInterface, app: Context){
	/**
	 * Gets the same storage and context, so requests and stored entities use one database.
	 */
	private val backendService = BackendService(storage, app)
	/**
	 * Lazy, so the preference file is opened on first use rather than at construction.
	 */
	private val sharedPreference: SharedPreferences by lazy { sharedPreferenceOf(app) }
	private val crashlytics = FirebaseCrashlytics.getInstance()
	/**
	 * Recomputed on every read, so a backend switch takes effect on the next request. Each method
	 * checks it for blank right before building its URL, and every endpoint path is appended
	 * directly to it, so the stored URL must end with a slash.
	 */
	private val baseURL
		get() = AppBackend.getInstance(sharedPreference).getUserUrl()

	var userInfo: MutableLiveData<UserModel> = MutableLiveData()
	var survey: MutableLiveData<SurveyModel2> = MutableLiveData<SurveyModel2>()
	var userPoints: MutableLiveData<String> = MutableLiveData()
	var answersPosted: MutableLiveData<Boolean> = MutableLiveData()
	var timeline: MutableLiveData<List<TimelineModel>> = MutableLiveData()
	var moreTimeline: MutableLiveData<List<TimelineModel>> = MutableLiveData()
	var oldTimeline: MutableLiveData<List<TimelineModel>> = MutableLiveData()
	/**
	 * Holds the last failure for observers. ResetThrowable is written in place of null to mark "no
	 * error", so observers must treat it as a cleared state and not as a real error.
	 */
	var errorThrown: MutableLiveData<Throwable> = MutableLiveData()
	var loadingScheduleIsOn: MutableLiveData<Boolean> = MutableLiveData()
	var loadingTimelineIsOn: MutableLiveData<Boolean> = MutableLiveData()
	var insightCards: MutableLiveData<List<InsightsModel>> = MutableLiveData()
	var newInsightCards: MutableLiveData<List<InsightsModel>> = MutableLiveData()
	/**
	 * Carries two loading flags. Survey and key-indicator callbacks clear the first flag and copy
	 * the current timelineLoading into the second. The timeline callback copies surveyLoading into
	 * the first and clears the second, so each request clears only its own flag.
	 */
	var reloadingLanguageState: MutableLiveData<NetworkRestObservable> = MutableLiveData<NetworkRestObservable>()
	var avatars: MutableLiveData<List<AvatarModel>> = MutableLiveData<List<AvatarModel>>()
	var userAvatar: MutableLiveData<AvatarModel?> = MutableLiveData<AvatarModel?>()
	var achievements: MutableLiveData<List<AchievementModel>> = MutableLiveData<List<AchievementModel>>()
	var keyIndicators: MutableLiveData<List<KeyIndicatorModel>> = MutableLiveData<List<KeyIndicatorModel>>()
	/**
	 * Set false when a user-info refresh starts or on reset. Set true once user info is stored and
	 * after a cached-answer post attempt.
	 */
	var tokenIsAvailable: MutableLiveData<Boolean> = MutableLiveData()

	/**
	 * LiveData values may only be set on the main thread, so even the initial value is posted
	 * there instead of being assigned inline.
	 */
	init {
		GlobalScope.launch(Dispatchers.Main) { tokenIsAvailable.value = false }
	}

	/**
	 * Clears only session-level state. Survey, timeline, insight, avatar, achievement and
	 * key-indicator values keep their last data.
	 */
	fun reset() {
		GlobalScope.launch(Dispatchers.Main) {
			userInfo.value = null
			userPoints.value = ""
			answersPosted.value = false
			errorThrown.value = ResetThrowable()
			loadingScheduleIsOn.value = false
			loadingTimelineIsOn.value = false
			tokenIsAvailable.value = false
		}
	}

	/**
	 * Writes the sentinel so observers can dismiss an error that is already shown.
	 */
	fun resetError() {
		GlobalScope.launch(Dispatchers.Main) { errorThrown.value = ResetThrowable() }
	}

	fun resetToken() {
		GlobalScope.launch(Dispatchers.Main) { tokenIsAvailable.value = false }
	}

	/**
	 * Records the exception in Crashlytics at once, then publishes it on the main thread. Callers
	 * often add a crashlytics.log line first so the breadcrumb comes before the recorded
	 * exception.
	 */
	private fun setValueForError(value: Throwable) {
		crashlytics.recordException(value)
		GlobalScope.launch(Dispatchers.Main) { errorThrown.value = value }
	}

	/**
	 * Overload for list-typed LiveData. The update is a GlobalScope launch, so it still runs if
	 * the calling coroutine was just cancelled.
	 */
	private fun <T> setValueFor(model: MutableLiveData<List<T>>, value: List<T>){
		GlobalScope.launch(Dispatchers.Main) { model.value = value }
	}

	/**
	 * Nullable overload, so a missing first element such as userAvatar's or achievements' can be
	 * published as null.
	 */
	private fun <T> setValueFor(model: MutableLiveData<T>, value: T?){
		GlobalScope.launch(Dispatchers.Main) { model.value = value }
	}

	private fun <T> setNullFor(model: MutableLiveData<T>){
		GlobalScope.launch(Dispatchers.Main) { model.value = null }
	}

	/**
	 * Loads the user profile, checks it, stores it and publishes it. Only the full success path
	 * turns tokenIsAvailable back to true.
	 */
	suspend fun refreshUserInfo() {
		// Cleared first so observers see the token as unavailable until this refresh succeeds.
		setValueFor(tokenIsAvailable, false)
		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/UserInfo"

		val request = RestRequest(
				request = RequestType.UserInfo,
				headers = null,
				parameters = null,
				url = url
		)

		backendService.get(request) { result ->
			if (result.isSuccess) {
				// Cast without a safe operator: the success value is expected to be a list whose
				// first element is a UserModel.
				val models = result.getOrNull() as List<*>
				val user =  models.first() as? UserModel
				user?.let {
					// A user with no schools is reported as archived and is not stored.
					if(user.schools.isEmpty()){
						val error = UserIsArchived(ErrorCodes.UserIsArchived.toString())
						return@get setValueForError(error)
					}

					// The update must touch exactly one row. For example, a count of 0 (no
					// existing row) or 2 both give StorageFailed, as does null.
					val count = UserInfoManager.updateUser(user, sharedPreference)

					if (count == null || count != 1L) {
						val error = StorageFailed(ErrorCodes.DatabaseUpdateModelFailed.toString())
						crashlytics.log("refreshUserInfo has failed with error $error on DataProxy.kt ")
						return@get setValueForError(error)
					}

					// Read back after the update, so the saved copy and the published model come
					// from storage and not straight from the response.
					val activeUser = UserInfoManager.getUserInfo(sharedPreference)
					if (activeUser == null || activeUser.model == null) {
						val error = NoActiveUser(ErrorCodes.LoadingActiveUserCode.toString())
						crashlytics.log("refreshUserInfo has failed with error $error on DataProxy.kt with activeUser is $activeUser")
						return@get setValueForError(error)
					}
					UserInfoManager.saveUserInfo(activeUser, sharedPreference)

					GlobalScope.launch(Dispatchers.Main) {
						userInfo.value = activeUser.model
					}
					Timber.e( "token is ok")
					setValueFor(tokenIsAvailable, true)
				}.also {
					if (it == null) {
						val error = FetchThrows(ErrorCodes.StorageFetchThrowsErrorCode.toString())
						crashlytics.log("refreshUserInfo has failed with error $error on DataProxy.kt ")
						return@get setValueForError(error)
					}
				}
			}

			// Runs only for a failed Result. Success and failure are exclusive, so no response
			// reaches both branches.
			result.exceptionOrNull()?.let { error ->
				Timber.e( "data proxy line 94 Error is $error")
				crashlytics.log("refreshUserInfo has failed with error $error on DataProxy.kt ")
				setValueForError(error)
			}
		}
	}

	/**
	 * Fetches the question set for the user's class. It stores and publishes it unless a specific
	 * survey id is pending, which getSurveyWithId handles.
	 */
	suspend fun refreshSurvey() {

		Timber.i("refresh survey")
		// A pending survey id is fetched separately
		val surveyId = sharedPreference.getString(AppPrefsKeys.NextSurveyId.id, "")
		if (!surveyId.isNullOrEmpty()) {
			currentCoroutineContext().cancel()
			return
		}

		// Needs a stored user with a model, since the class id comes from the first school in that
		// model.
		val userInfo = UserInfoManager.getUserInfo(sharedPreference)
		if (userInfo == null || userInfo.model == null) {
			val error = ErrorCodes.LoadingActiveUserWhileGetingSchedule.toString()
			crashlytics.log("refreshSurvey fail with error ${NoActiveUser(error)} on DataProxy.kt with activeUser is $userInfo")
			setValueForError(NoActiveUser(ErrorCodes.LoadingActiveUserWhileGetingSchedule.toString()))
			currentCoroutineContext().cancel()
			return
		}

		// A student's grade takes precedence over the first personnel grade
		var classId: String? = userInfo.model?.schools?.firstOrNull()?.personnel?.grades?.firstOrNull()?.id
		// For example, personnel grades [A, B] and student grade C give classId C. With no student
		// grade the result is A, and with neither it is null.
		userInfo.model?.schools?.firstOrNull()?.student?.grade?.id?.let { id ->
			classId = id
		}

		// With no class id the survey value is cleared, the error published and the survey loading
		// flag reset, so the UI does not wait for a request that is never sent.
		if (classId == null) {
			setNullFor(survey)
			val error = NoClassIdFound(ErrorCodes.ClassIdNotFound.toString())
			crashlytics.log("refreshSurvey has failed with error $error on DataProxy.kt ")
			setValueForError(NoClassIdFound(ErrorCodes.ClassIdNotFound.toString()))
			currentCoroutineContext().cancel()
			// Runs after cancel() because these steps don't suspend, and the update itself is
			// launched in GlobalScope, outside the cancelled job.
			val current = reloadingLanguageState.value?.timelineLoading ?: false
			setValueFor(reloadingLanguageState, NetworkRestObservable(false, current))
			return
		}

		// Falls back to the "xx" default when no locale is saved. The language header is added
		// only when LangIfSet.pairOf returns a pair for that value.
		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		val headers = mutableMapOf<String, String>()
		val parameters = mapOf(
				RestQuery.ClassId.pairOf(classId)
		)
		RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }

		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}

		val url = baseURL + "api/v1/Mobile/Questions";
		val request = RestRequest(
				request = RequestType.Survey2,
				headers = headers,
				parameters = parameters,
				url = url
		)
		// The loading flag is cleared first, for success and failure alike.
		backendService.get(request) { result ->
			val current = reloadingLanguageState.value?.timelineLoading ?: false
			setValueFor(reloadingLanguageState, NetworkRestObservable(false, current))
			if (result.isSuccess) {
				val models = result.getOrNull() as? List<SurveyModel2>
				// Stored surveys are cleared on every successful response, even when the list is
				// null or empty, so an old survey never outlives a newer reply.
				storage.clearAllSurveys()
				Timber.i("xfresh survey $models")
				Timber.i("xfresh survey2 $models")
				val model = models?.firstOrNull()
				Timber.i("xfresh survey $model")
				// A survey with questions is saved under the user's id before being published.
				// save returning -1L counts as a failed insert.
				if (model != null && model.questions.isNotEmpty()) {
					model.userId = userInfo.id
					// The early return leaves the whole callback, so loadingScheduleIsOn is not
					// cleared on this path.
					if (storage.save(model) == -1L) {
						Timber.i("xfresh survey saved")
						val error = StorageFailed(ErrorCodes.DatabaseSaveSurveyFailed.toString())
						crashlytics.log("xrefreshSurvey has failed with error $error on DataProxy.kt ")
						return@get setValueForError(error)
					}
					setValueFor(survey, model)
				} else if (model != null && model.questions.isEmpty()) {
					// An empty question set is published but not saved, so observers can tell
					// there is nothing to answer. A null model leaves survey unchanged.
					setValueFor(survey, model)
				}
			}

			// ResponseIsEmpty with a code in 400..500 (both ends included) is taken as "no survey"
			// and not reported. Other errors, or an empty response with no code or another code,
			// reach errorThrown.
			result.exceptionOrNull()?.let errorHandler@{ error ->
				if (error is ResponseIsEmpty) {
					val clientError = 400..500
					error.getErrorCode()?.let { code ->
						if (clientError.contains(code)) {
							Timber.i("1#empty response $error")
							return@errorHandler
						}
					}
				}

				Timber.e( "1#data proxy line 243 Error is $error")
				crashlytics.log("refreshSurvey has failed with error $error on DataProxy.kt ")
				setValueForError(error)

			}

			// Runs at the end of the callback whether the request succeeded or failed.
			GlobalScope.launch(Dispatchers.Main) { loadingScheduleIsOn.value = false }
		}
	}

	/**
	 * Fetches one question batch by id, with school and language headers. When there is no active
	 * user it only reports the error and cancels, with no request.
	 */
	suspend fun getSurveyWithId(batchId: String) {
		val userInfo = UserInfoManager.getUserInfo(sharedPreference)
		if (userInfo == null || userInfo.model == null) {
			val error = ErrorCodes.LoadingActiveUserWhileGetingSchedule.toString()
			crashlytics.log("refreshSurvey has failed with error ${NoActiveUser(error)} on DataProxy.kt with activeUser is $userInfo")
			setValueForError(NoActiveUser(ErrorCodes.LoadingActiveUserWhileGetingSchedule.toString()))
			currentCoroutineContext().cancel()
		} else {

			val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")

			val headers = mutableMapOf<String, String>()
			RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }
			// A school header is added here but not in refreshSurvey. The batch path carries the
			// id instead of a class query.
			RestHeaders.SchoolId.pairOf(userInfo.selectedSchoolId)?.let { headers[it.first] = it.second }

			if (baseURL.isBlank()) {
				currentCoroutineContext().cancel()
				return
			}
			val url = baseURL + "api/v1/Mobile/Questions/${batchId}";
			val request = RestRequest(
					request = RequestType.SurveyBatchId,
					headers = headers,
					parameters = null,
					url = url
			)
			backendService.get(request) { result ->
				// reset loading state
				val current = reloadingLanguageState.value?.timelineLoading ?: false
				setValueFor(reloadingLanguageState, NetworkRestObservable(false, current))

				// The pending id is cleared once any response arrives, success or failure. After
				// that, refreshSurvey goes back to class-based fetching.
				sharedPreference.edit().putString(AppPrefsKeys.NextSurveyId.id, "").apply()

				if (result.isSuccess) {
					val models = result.getOrNull() as? List<SurveyModel2>
					storage.clearAllSurveys()
					// Unlike refreshSurvey, a batch with no questions is neither saved nor
					// published. Only non-empty batches replace survey.
					models?.firstOrNull().let { model ->
						if (model != null && model.questions.isNotEmpty()) {
							model.userId = userInfo.id
							if (storage.save(model) == -1L) {
								Timber.i("fresh survey id failed saved")
								val error = StorageFailed(ErrorCodes.DatabaseSaveSurveyFailed.toString())
								crashlytics.log("refreshSurvey has failed with error $error on DataProxy.kt ")
								return@get setValueForError(error)
							} else {
								setValueFor(survey, model)
							}
						}
					}
				}

				// Here every ResponseIsEmpty is ignored whatever its code. Other errors are
				// ignored only for codes 400..500, and anything else is reported.
				result.exceptionOrNull()?.let { error ->
					when (error) {
						is ResponseIsEmpty -> {
							Timber.i("1#empty response $error")
						}
						else -> {
							// Client Error
							val clientError = 400..500
							val code = error.getErrorCode()
							if (code != null && clientError.contains(code)) {
								Timber.i("1#empty response $error")
							} else {
								Timber.e( "1#data proxy line 243 Error is $error")
								crashlytics.log("refreshSurvey has failed with error $error on DataProxy.kt ")
								setValueForError(error)
							}

						}
					}
				}

				GlobalScope.launch(Dispatchers.Main) { loadingScheduleIsOn.value = false }
			}
		}
	}

	/**
	 * Sends the stored answer batch for the user's class. The batch is removed when the backend
	 * accepts it or rejects it with a client-error code.
	 */
	suspend fun postCachedAnswers2() {
		Timber.i("post cached answers")

		val userInfo = UserInfoManager.getUserInfo(sharedPreference)
		// Both the user id and a class id are required. Without them only a log is written, and
		// tokenIsAvailable is still set below.
		if (userInfo?.id != null && userInfo.classId() != null ) {
			// With no cached batch the method returns before reaching the tokenIsAvailable update
			// at the end.
			val answers = storage.cachedSurveyAnswers2() ?: run {
				currentCoroutineContext().cancel()
				return Timber.i("no cached Answers")
			}
			val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
			val headers = mutableMapOf<String, String>()
			val parameters = mapOf(
					RestQuery.ClassId.pairOf(userInfo.classId())
			)
			RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }
			// Set explicitly because the JSON body is built by hand as a RequestBody.
			headers["Content-Type"] = "application/json"

			Timber.i("tracex - number of cached answers is ${answers.answers.size}")
			Timber.i("tracex - cached answers $answers")

			val postModel = PostAnswerModel(
					answers.questionBatchId,
					answers.answers,
					answers.timeStamp
			)
			// The batch id, answers and timestamp are serialized together as the JSON body.
			val postJson = Gson().toJson(postModel)
			val requestBody =
					postJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

			Timber.i("cached body ${Gson().toJson(postModel)}")

			if (baseURL.isBlank()) {
				currentCoroutineContext().cancel()
				return
			}
			val url = baseURL + "api/v1/Mobile/Answers"
			val request = RestRequestPost(
					request = RequestType.Answers2,
					headers = headers,
					body = requestBody,
					queries = parameters,
					url = url
			)

			// On success the posted batch is removed by its id, so it is not sent again on the
			// next call.
			backendService.post(request) { result ->
				if (result.isSuccess) {
					GlobalScope.launch(Dispatchers.Main) { answersPosted.value = true }
					clearAllSubmittedAnswers(answers.questionBatchId)
				}

				result.exceptionOrNull()?.let { error ->
					Timber.e( "Failed to post cached answered to backend with Error ${error}")
					// An HttpException with a code in 400..500 is also cleared, so a batch the
					// server rejects is not resent forever. Network failures and other codes keep
					// the batch for a later retry.
					if (error is HttpException) {
						error.code().let { code ->
							// Client Error has occurred
							if (code in 400..500) {
								Timber.e("clear cached answers")
								clearAllSubmittedAnswers(answers.questionBatchId)
							}
						}
					}
				}
			}
		} else {
			crashlytics.log("Posting answers has failed with error Loading active user on DataProxy.kt with activeUser is ${userInfo}")
			Timber.e( AppGlabals.TAG.id, "Failed, to post cached answered to backend, no active user")
		}
		// Reached after the post is issued, or after the no-user log, but not after the early
		// returns above.
		setValueFor(tokenIsAvailable, true)
	}

	/**
	 * Removes the batch by id through clearSubmitted, which takes a list. The returned count is
	 * only logged, so a failed removal is not reported.
	 */
	private fun clearAllSubmittedAnswers(batchId: String) {
		val ids = mutableListOf<String>()
		ids.add(batchId)
		val count = storage.clearSubmitted(ids)
		if (count >= 1) Timber.i("storage removed cached Answers") else Timber.i("Count is $count < 1")
	}

	/**
	 * Drops the current cached batch without posting it. With no batch it cancels the caller and
	 * returns.
	 */
	suspend fun clearCachedAnswers() {
		val answers = storage.cachedSurveyAnswers2() ?: run {
			currentCoroutineContext().cancel()
			return Timber.i("no cached Answers")
		}
		clearAllSubmittedAnswers(answers.questionBatchId)
	}

	/**
	 * Builds the timeline query without a URL. refreshTimeline copies it into a request that has
	 * one.
	 */
	private fun buildTimelineRequestFor(user: User): RestRequest {
		// Timeline fetch maximum
		val timelineFetchMaximum = APP.MAX_TIMELINE_FETCH_SINGLE_MODE.value

		// MAX_TIMELINE_STORE_DAYS
		val timelineStoreMaximum = APP.MAX_TIMELINE_STORE_DAYS_SINGLE_MODE.value

		// Timeline last timestamp
		// Fetch only newer items if the last stored one is recent enough, otherwise refetch the timeline
 		val timelineLastTimestamp = storage.queryTimelineLastTimestamp()
		// A missing or negative timestamp counts as -1.0 and gives a full descending fetch. If the
		// stored maximum were 7 days, a last item 10 days old would also fall back to descending.
		// One 3 days old would give an ascending fetch from that timestamp, cut to whole units by
		// toLong().
		val parameters = timelineLastTimestamp?.timestamp
				.takeUnless { (it ?: -1.0) < 0.0 || DateExt.daysSince(it ?: -1.0) > timelineStoreMaximum }
				?.let { timestamp ->
			mapOf(
					RestQuery.UserTimestamp.pairOf(null),
					RestQuery.Order.pairOf(TimelineFetchOrder.Asc.value),
					RestQuery.TimelineLastTimestamp.pairOf(timestamp.toLong()),
					RestQuery.Count.pairOf(timelineFetchMaximum)
			)
		} ?: mapOf(
				RestQuery.UserTimestamp.pairOf(null),
				RestQuery.Order.pairOf(TimelineFetchOrder.Desc.value),
				RestQuery.Count.pairOf(timelineFetchMaximum)
		)

		val headers = mutableMapOf<String, String>()
		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }
		RestHeaders.SchoolId.pairOf(user.selectedSchoolId)?.let { headers[it.first] = it.second }

		// Both branches set the same count limit, so the number of items fetched does not depend
		// on which query is chosen.
		return RestRequest(
				request = RequestType.Timeline,
				headers = headers,
				parameters = parameters
		)
	}

	/**
	 * Fetches the newest timeline page, marks favorites, stores it and publishes it to timeline.
	 */
	suspend fun refreshTimeline() {
		val userInfo = UserInfoManager.getUserInfo(sharedPreference)
		if (userInfo == null || userInfo.model == null) {
			val error = ErrorCodes.LoadingActiveUserWhileGetingTimeline.toString()
			crashlytics.log("refreshTimeline has failed with error ${NoActiveUser(error)} on DataProxy.kt with activeUser is $userInfo")
			setValueForError(NoActiveUser(ErrorCodes.LoadingActiveUserWhileGetingTimeline.toString()))
			currentCoroutineContext().cancel()
			return
		}

		// Set before the URL check. It is cleared by the response callback, or here when no request
		// is sent.
		setValueFor(loadingTimelineIsOn, true)
		// Built after the loading flag is set, so it reads the latest stored timestamp at the
		// moment of the call.
		val request = buildTimelineRequestFor(userInfo)
		if (baseURL.isBlank()) {
			setValueFor(loadingTimelineIsOn, false)
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/Message/Timeline"
		// The request is rebuilt because the one from buildTimelineRequestFor has no URL.
		val timelineRequest = RestRequest(
				request = request.request,
				headers = request.headers,
				parameters = request.parameters,
				url = url
		)

		Timber.i("request is $request")
		backendService.get(timelineRequest) { result ->
			Timber.e( "loading is timeline")
			// Keeps the survey flag and clears the timeline flag before the result is handled.
			val current = reloadingLanguageState.value?.surveyLoading ?: false
			setValueFor(reloadingLanguageState, NetworkRestObservable(current, false))
			if (result.isSuccess) {
				// The response is a list of pages. Only the first page is used, and an empty or
				// null list publishes an empty timeline.
				val models = result.getOrNull() as? List<List<TimelineModel>>
				if (!models.isNullOrEmpty()) {
					models.first().let { items ->
						val itemsWithFavorites = mapFavoriteToTimeline(items)
						storage.insert(itemsWithFavorites)
						setValueFor(timeline, itemsWithFavorites)
					}
				} else {
					// empty timeline
					Timber.i("timeline empty")
					// An empty list is published instead of leaving the old value, so observers
					// stop waiting.
					setValueFor(timeline, listOf<TimelineModel>())
				}
			}

			// An empty-response error counts as an empty timeline and not a failure, whatever its
			// code.
			result.exceptionOrNull()?.let { error ->
				if (error is ResponseIsEmpty) {
					Timber.i("timeline empty $error")
					setValueFor(timeline, listOf<TimelineModel>())
				} else {
					Timber.e( "data proxy line 364 Error is $error")
					crashlytics.log("refreshTimeline has failed with error $error on DataProxy.kt ")
					setValueForError(error)
				}
			}

			// Cleared last for every outcome, pairing with the true set before the request.
			setValueFor(loadingTimelineIsOn, false)
		}
	}

	/**
	 * Sets isFavorite on items whose id matches a stored favorite. It returns the same objects,
	 * changed in place. It only sets true, so an item keeps whatever flag it arrived with when it
	 * has no match.
	 */
	private fun mapFavoriteToTimeline(timeline: List<TimelineModel>): List<TimelineModel> {
		val favorites = storage.queryFavoriteTimeline()
		return when {
			favorites.isNullOrEmpty() -> timeline.also {
				Timber.i("favorites is null")
			}
			else -> {
				Timber.i("favorites is NOT null")
				// Each item is checked against every favorite. For example, 20 items and 5
				// favorites make 100 id comparisons.
				timeline.map { model ->
					favorites.forEach { favorite ->
						if(model.id == favorite.id) {
							model.isFavorite = true
						}
					}
					model
				}
			}
		}
	}

	/**
	 * Loads one more page next to a given timestamp. Asc pages go to moreTimeline (newer items)
	 * and Desc pages to oldTimeline. Neither loading flag is touched.
	 */
	suspend fun loadMoreTimeline(timestamp: Long, order: TimelineFetchOrder) {
		val userInfo = UserInfoManager.getUserInfo(sharedPreference)
		if (userInfo == null || userInfo.model == null) {
			val error = ErrorCodes.LoadingActiveUserWhileGetingMoreTimeline.toString()
			crashlytics.log("loadMoreTimeline has failed with error ${NoActiveUser(error)} on DataProxy.kt with activeUser is $userInfo} ")
			setValueForError(NoActiveUser(ErrorCodes.LoadingActiveUserWhileGetingMoreTimeline.toString()))
			currentCoroutineContext().cancel()
			return
		}

		// Timeline fetch maximum
		val timelineFetchMaximum = APP.MAX_TIMELINE_FETCH_SINGLE_MODE.value
		// The caller's timestamp and order are used directly, with no check against the store-days
		// limit.
		val parameters = mapOf(
				RestQuery.UserTimestamp.pairOf(null),
				RestQuery.Order.pairOf(order.value),
				RestQuery.TimelineLastTimestamp.pairOf(timestamp),
				RestQuery.Count.pairOf(timelineFetchMaximum)
		)

		val headers = mutableMapOf<String, String>()
		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }
		RestHeaders.SchoolId.pairOf(userInfo.selectedSchoolId)?.let { headers[it.first] = it.second }

		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/Message/Timeline"
		val request = RestRequest(
				request = RequestType.Timeline,
				headers = headers,
				parameters = parameters,
				url = url
		)

		Timber.i("more request is $request")
		// Pages are inserted as they arrive, without favorite marking, unlike refreshTimeline.
		backendService.get(request) { result ->
			if (result.isSuccess) {
				val models = result.getOrNull() as? List<List<TimelineModel>>
				if (!models.isNullOrEmpty()) {
					// The order picks the target LiveData. For example, loading older history with
					// Desc fills only oldTimeline.
					models.first().let { page ->
						val rowIds = storage.insert(page)
						Timber.i("number of more Timeline saved ${rowIds.size}")
						if (order == TimelineFetchOrder.Asc) {
							setValueFor(moreTimeline, models.first())
						} else {
							setValueFor(oldTimeline, models.first())
						}
					}
				} else {
					// empty timeline
					if (order == TimelineFetchOrder.Asc) {
						setValueFor(moreTimeline, listOf())
					} else {
						setValueFor(oldTimeline, listOf())
					}
				}
			}

			// An empty response publishes an empty page to the matching LiveData, so paging
			// observers can stop. Other errors are reported.
			result.exceptionOrNull()?.let { error ->
				if (error is ResponseIsEmpty) {
					Timber.i("more empty response $error")
					if (order == TimelineFetchOrder.Asc) {
						setValueFor(moreTimeline, listOf())
					} else {
						setValueFor(oldTimeline, listOf())
					}
				} else {
					Timber.i("data proxy line 433 Error is $error")
					crashlytics.log("loadMoreTimeline has failed with error $error on DataProxy.kt ")
					setValueForError(error)
				}
			}
		}
	}

	/**
	 * Fetches the user's insight cards. It publishes the full set plus those not seen before, then
	 * replaces the stored cards.
	 */
	suspend fun refreshInsightCards() {
		val headers = mutableMapOf<String, String>()
		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }

		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/UserCards";
		val request = RestRequest(
				request = RequestType.InsightsCards,
				headers = headers,
				parameters = null,
				url = url
		)
		backendService.get(request) { result ->
			if (result.isSuccess) {
				val models = result.getOrNull() as? List<List<InsightsModel>>
				if (!models.isNullOrEmpty()) {
					// The stored cards must be read before clearInsightsCards runs. Otherwise
					// filterNewCards would compare against an empty set and mark every card new.
					val savedInsights = storage.queryInsightsCards()
					InsightsManager.filterNewCards(savedInsights, models.first()).let { newInsightCards ->
						setValueFor(this.newInsightCards, newInsightCards)
					}
					// The full set is published and then saved in place of the old one.
					setValueFor(insightCards, models.first())

					storage.clearInsightsCards()
					storage.saveInsights(models.first())
				} else {
					// insights cards are not available
					val error = InsightsCardsNotAvailable()
					// An empty or null card list counts as an error, not as "no cards".
					crashlytics.log("refreshInsightCards has failed with error $error on DataProxy.kt ")
					setValueForError(error)
				}
			}

			result.exceptionOrNull()?.let { error ->
				crashlytics.log("refreshInsightCards has failed with error $error on DataProxy.kt ")
				setValueForError(error)
			}
		}
	}

	/**
	 * Fetches the avatar catalogue for the selected school and hands it to AvatarStorage in
	 * preferences. This method does not set the avatars LiveData.
	 */
	suspend fun refreshAvatars() {
		val userInfo = UserInfoManager.getUserInfo(sharedPreference)
		if (userInfo == null || userInfo.model == null) {
			val error = ErrorCodes.LoadingActiveUserWhileGetingAvatars.toString()
			crashlytics.log("loadMoreTimeline has failed with error ${NoActiveUser(error)} on DataProxy.kt with activeUser is ${userInfo}} ")
			setValueForError(NoActiveUser(ErrorCodes.LoadingActiveUserWhileGetingAvatars.toString()))
			currentCoroutineContext().cancel()
			return
		}
		val headers = mutableMapOf<String, String>()
		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }
		RestHeaders.SchoolId.pairOf(userInfo.selectedSchoolId)?.let { headers[it.first] = it.second }

		if(baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/Avatars"
		val request = RestRequest(
				request = RequestType.Avatars,
				headers = headers,
				parameters = null,
				url = url
		)
		backendService.get(request) { result ->
			if (result.isSuccess) {
				val avatars = result.getOrNull() as? List<List<AvatarModel>>
				if (!avatars.isNullOrEmpty()) {
					// Only the first page of the response is saved.
					AvatarStorage.update(avatars.first(), sharedPreference)
				} else {
					// avatars are not available
					val error = AvatarssNotAvailable()
					crashlytics.log("refreshUserAvatars has failed with error $error on DataProxy.kt ")
					setValueForError(error)
				}
			}

			result.exceptionOrNull()?.let { error ->
				crashlytics.log("refreshUserAvatars has failed with error $error on DataProxy.kt ")
				setValueForError(error)
			}
		}
	}

	/**
	 * Fetches one avatar by numeric id in the path. It publishes the first result, or null when
	 * the list is empty or the cast fails.
	 */
	suspend fun refreshUserAvatar(id: Int) {
		val headers = mutableMapOf<String, String>()
		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }

		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/Avatar/" + id
		val request = RestRequest(
				request = RequestType.UserAvatar,
				headers = headers,
				parameters = null,
				url = url
		)
		backendService.get(request) { result ->
			if (result.isSuccess) {
				// Unlike the other endpoints, this response is read as a flat list and not a list
				// of pages.
				val models = result.getOrNull() as? List<AvatarModel>
				setValueFor(userAvatar, models?.firstOrNull())
			}

			// Failures are only logged and never reach errorThrown.
			result.exceptionOrNull()?.let { error ->
				Timber.e( "Failed to refreshUserAvatarError $error")
			}
		}
	}

	/**
	 * Fetches achievements for the date passed in, which is appended unchanged as the last path
	 * segment.
	 */
	suspend fun refreshAchievements(isoDate: String) {
		val headers = mutableMapOf<String, String>()
		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		val languageHeader = RestHeaders.LangIfSet.pairOf(questionsLocale)

		Timber.i("achievements xx")
		languageHeader?.let { headers[it.first] = it.second }
		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/Achievements/" + isoDate
		val request = RestRequest(
				request = RequestType.Achievements,
				headers = headers,
				parameters = null,
				url = url
		)
		Timber.i("achievements xxx")

		// Publishes the first page, or null when the response is empty or the cast fails. Errors
		// are published without a Crashlytics log line.
		backendService.get(request) { result ->
			if (result.isSuccess) {
				(result.getOrNull() as? List<List<AchievementModel>>).let { items ->
					setValueFor(achievements, items?.firstOrNull())
				}
			}

			result.exceptionOrNull()?.let { error ->
				setValueForError(error)
			}
		}
	}

	/**
	 * Posts the chosen avatar id. The callback is empty, so neither success nor failure changes
	 * any state here.
	 */
	suspend fun postUpdateUserAvatar(id: Int) {
		Timber.i("post cached answers")

		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		val headers = mutableMapOf<String, String>()
		RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }
		headers["Content-Type"] = "application/json"

		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/UpdateAvatar"

		// Gson turns a bare Int into a JSON number, so an id of 42 is sent as the body 42, not as
		// an object.
		val postJson = Gson().toJson(id)
		val body = postJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
		val request = RestRequestPost(
				request = RequestType.UpdateUserAvatar,
				headers = headers,
				body = body,
				queries = null,
				url = url
		)

		// The empty callback discards the result.
		backendService.post(request) { }
	}

	/**
	 * Fetches key indicators for the user's class. It uses the same class-id rule and the same
	 * empty-response handling as refreshSurvey, and the same survey loading flag.
	 */
	suspend fun refreshKeyIndicators() {
		val userInfo = UserInfoManager.getUserInfo(sharedPreference)
		if (userInfo == null || userInfo.model == null) {
			val error = ErrorCodes.LoadingActiveUserWhileGetingSchedule.toString()
			crashlytics.log("refreshKeyIndicator fail with error ${NoActiveUser(error)} on DataProxy.kt with activeUser is $userInfo")
			setValueForError(NoActiveUser(ErrorCodes.LoadingActiveUserWhileGetingSchedule.toString()))
			currentCoroutineContext().cancel()
			return

		}
		// A student's grade takes precedence over the first personnel grade
		var classId: String? = userInfo.model?.schools?.firstOrNull()?.personnel?.grades?.firstOrNull()?.id
		// Same choice as in refreshSurvey: the student grade overrides the first personnel grade.
		userInfo.model?.schools?.firstOrNull()?.student?.grade?.id?.let { id -> classId = id }


		if (classId == null) {
			// A missing class id also clears survey and resets the survey loading flag, as
			// refreshSurvey does.
			setNullFor(survey)
			val error = NoClassIdFound(ErrorCodes.ClassIdNotFound.toString())
			crashlytics.log("refreshKeyIndicators has failed with error $error on DataProxy.kt ")
			setValueForError(NoClassIdFound(ErrorCodes.ClassIdNotFound.toString()))
			currentCoroutineContext().cancel()
			val current = reloadingLanguageState.value?.timelineLoading ?: false
			setValueFor(reloadingLanguageState, NetworkRestObservable(false, current))
			return
		}

		val questionsLocale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		val headers = mutableMapOf<String, String>()
		val parameters = mapOf(
				RestQuery.ClassId.pairOf(classId)
		)
		RestHeaders.LangIfSet.pairOf(questionsLocale)?.let { headers[it.first] = it.second }
		if(baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/KPI"
		val request = RestRequest(
				request = RequestType.KeyIndicators,
				headers = headers,
				parameters = parameters,
				url = url
		)
		// The flag reset runs first, for success and failure alike.
		backendService.get(request) { result ->
			val current = reloadingLanguageState.value?.timelineLoading ?: false
			setValueFor(reloadingLanguageState, NetworkRestObservable(false, current))
			if (result.isSuccess) {
				val models = result.getOrNull() as? List<List<KeyIndicatorModel>>
				Timber.i("refresh keyIndicators $models")
				val items = models?.firstOrNull()
				Timber.i("xfresh keyIndicators $keyIndicators")
				if (items != null) {
					setValueFor(keyIndicators, items)
				}
			}

			// Empty responses with a code in 400..500 are ignored. Every other failure is logged
			// and published.
			result.exceptionOrNull()?.let errorHandler@{ error ->
				if (error is ResponseIsEmpty) {
					val clientError = 400..500
					error.getErrorCode()?.let { code ->
						if (clientError.contains(code)) {
							Timber.i("1#empty response $error")
							return@errorHandler
						}
					}
				}

				Timber.e( "1#data proxy line 969 Error is $error")
				crashlytics.log("refreshKeyIndicator has failed with error $error on DataProxy.kt ")
				setValueForError(error)
			}

			GlobalScope.launch(Dispatchers.Main) { loadingScheduleIsOn.value = false }
		}
	}

	/**
	 * Registers the device token for push notifications and records success in the PushToken
	 * preference. Failures are only logged.
	 */
	suspend fun subscribeToRemoteNotification(token: String) {
		val locale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		val headers = mutableMapOf<String, String>()
		RestHeaders.LangIfSet.pairOf(locale)?.let { headers[it.first] = it.second }
		headers["Content-Type"] = "application/json"
		// Gson turns this map into a JSON object with deviceToken and deviceType fields, which
		// forms the whole body.
		val parameters = mapOf(
				Pair("deviceToken", token),
				Pair("deviceType", "ANDROID")
		)

		val postJson = Gson().toJson(parameters)
		val requestBody = postJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/SubscribeForNotifications"
		val post = RestRequestPost(
				request = RequestType.SubscribeToNotification,
				headers = headers,
				body = requestBody,
				queries = null,
				url = url
		)
		// The preference is written only on success, so a failed call leaves the previous flag
		// unchanged.
		backendService.post(post) { result ->
			if (result.isSuccess) {
				sharedPreference.edit().putBoolean(AppPrefsKeys.PushToken.id, true).apply()
				Timber.i("subscribed to remote notification")
			}

			result.exceptionOrNull()?.let { error ->
				Timber.i("failed to subscribe to remote notification $error")
			}
		}
	}

	/**
	 * Mirror of the subscribe call, with the same body, that sets PushToken to false on success.
	 */
	suspend fun unSubscribeToRemoteNotification(token: String) {
		val locale = sharedPreference.getString(AppSettingKeys.SURVEY_LOCALE.id, "xx")
		val headers = mutableMapOf<String, String>()
		RestHeaders.LangIfSet.pairOf(locale)?.let { headers[it.first] = it.second }
		headers["Content-Type"] = "application/json"
		val parameters = mapOf(
				Pair("deviceToken", token),
				Pair("deviceType", "ANDROID")
		)

		val postJson = Gson().toJson(parameters)
		val requestBody = postJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

		if (baseURL.isBlank()) {
			currentCoroutineContext().cancel()
			return
		}
		val url = baseURL + "api/v1/Mobile/UnsubscribeFromNotifications"
		val post = RestRequestPost(
				request = RequestType.UnSubscribeFromNotification,
				headers = headers,
				body = requestBody,
				queries = null,
				url = url
		)

		// On failure PushToken stays true, and the error is only logged.
		backendService.post(post) { result ->
			if (result.isSuccess) {
				sharedPreference.edit().putBoolean(AppPrefsKeys.PushToken.id, false).apply()
				Timber.i("unSubscribed from remote notification")
			}

			result.exceptionOrNull()?.let { error ->
				Timber.i("failed to unSubscribe from remote notification $error")
			}
		}
	}


	// Singleton instantiation
	companion object {
		/**
		 * Volatile, so a value written inside the lock is visible to other threads.
		 */
		@Volatile
		private var instance: DataProxy?  = null

		/**
		 * Every call takes the lock. The first call's storage and context are kept, and later
		 * arguments are ignored once an instance exists.
		 */
		fun getInstance(storage: StorageInterface, app: Context) =
				synchronized(this) {
					instance ?: DataProxy(storage, app).also { instance = it }
				}
	}

}
