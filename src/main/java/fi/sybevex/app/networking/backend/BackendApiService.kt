/*
 * Declares the Retrofit calls to the backend, each returning a Deferred that the caller awaits.
 * Every method takes a full endpoint URL through @Url, so no base-URL path is fixed here, plus a
 * header map for values such as authorization. GET calls that filter results add a query map. The
 * POST calls send an optional raw RequestBody and expect no content back, so they resolve to Unit.
 */
package fi.sybevex.app.networking.backend

import fi.sybevex.app.model.AvatarModel
import fi.sybevex.app.model.KeyIndicatorModel
import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.storage.entities.InsightsModel
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.storage.entities.UserModel

import kotlinx.coroutines.Deferred

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import retrofit2.http.Url

@JvmSuppressWildcards
interface BackendApiService {

    //Get
    @GET
    fun getUserInfoAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>) : Deferred<UserModel>

    @GET
    fun getKeyIndicatorsAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, Any>) : Deferred<MutableList<KeyIndicatorModel>>

    /**
     * The nullable result lets the backend answer with no survey at all.
     */
    @GET
    fun getSurveyAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, Any>) : Deferred<SurveyModel2?>

    @GET
    fun getInsightsCardsAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>) : Deferred<List<InsightsModel>>

    /**
     * The points value comes back as a plain String, not a model object.
     */
    @GET
    fun getUserPointsAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>) : Deferred<String>

    @GET
    fun getUserAvatarsAsync(@Url endpoint: String, @HeaderMap headers: Map<String, String>): Deferred<AvatarModel?>

    @GET
    fun getAvatarsAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>) : Deferred<List<AvatarModel>>

    @GET
    fun getAchievementsAsync(@Url endpoint: String, @HeaderMap headers: Map<String, String>): Deferred<List<AchievementModel>>

    @GET
    fun getSurveyWithIdAsync(@Url endpoint: String, @HeaderMap headers: Map<String, String>): Deferred<SurveyModel2?>

    @GET
    fun getTimelineAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, Any>): Deferred<List<TimelineModel>>

    //Post
    @POST
    fun postQuestionsAnswersAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>, @QueryMap queries: Map<String, Any>, @Body body: RequestBody?): Deferred<Unit>

    @POST
    fun postUpdateUserAvatarAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody?): Deferred<Unit>

    @POST
    fun subscribeNotificationAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody?): Deferred<Unit>

    @POST
    fun unSubscribeNotificationAsync(@Url endPoint: String, @HeaderMap headers: Map<String, String>, @Body body: RequestBody?): Deferred<Unit>
}
