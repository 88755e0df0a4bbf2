/*
 * Sends authenticated GET and POST calls through a Retrofit API and reports each outcome through a
 * completion callback instead of a return value. Both get and post first resolve the stored user
 * id and then that user's access token from the default shared preferences, and send the token as
 * an Authorization header merged over any request headers. The RequestType picks which
 * BackendApiService method runs. The awaited reply passes through finalize, which stamps the
 * current user id on timeline, insights and survey models. Internal helpers wrap results in
 * one-element lists of Result, so callers take first().
 */
package fi.sybevex.app.networking.backend

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import fi.sybevex.app.BuildConfig
import fi.sybevex.app.extensions.addSpaceToEnd
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.ErrorCodes
import fi.sybevex.app.globals.InvalidCasting
import fi.sybevex.app.globals.InvalidRequest
import fi.sybevex.app.globals.NoActiveUser
import fi.sybevex.app.globals.NullParameter
import fi.sybevex.app.globals.TokenStorageMissing
import fi.sybevex.app.model.RequestType
import fi.sybevex.app.model.RestRequest
import fi.sybevex.app.model.RestRequestPost
import fi.sybevex.app.networking.authorizers.TokenAuthenticator
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.InsightsModel
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.TimelineModel
import fi.sybevex.app.utilities.UserInfoManager

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Deferred

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

import timber.log.Timber

/**
 * Class BackendService implements BackendInterface and serves as the main service responsible for handling backend requests.
 *
 * @param storage The storage interface for persisting data.
 * @param app The application context.
 */
class BackendService(
    val storage: StorageInterface, val app: Context
) : BackendInterface {
    /**
     * Prefixed to the access token to form the Authorization header value.
     */
    private val bearer = "Bearer".addSpaceToEnd()
    /**
     * Declared above the init block so it is already built when init passes it to
     * MoshiConverterFactory; KotlinJsonAdapterFactory lets Moshi map JSON into Kotlin classes by
     * reflection.
     */
    private val moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Lazy so that retrofit, which init assigns later in construction, exists before create is
     * called; the first get or post triggers it.
     */
    private val service: BackendApiService by lazy {
        retrofit.create(BackendApiService::class.java)
    }

    /**
     * Returns a single Result holding the stored user's id, or a NoActiveUser failure when no user
     * info is saved; the id inside a success may still be null.
     */
    private fun isAuthenticated(): List<Result<String?>> {
        val userInfo = UserInfoManager.getUserInfo(sharedPreference)
            ?: return listOf(Result.failure(NoActiveUser(ErrorCodes.LoadingActiveUserCode.toString())))
        return listOf(Result.success(userInfo.id))
    }

    /**
     * Looks up the access token for userId, falling back to the stored user's id when userId is
     * null or blank. Tokens are kept per user under the AccessToken key id joined to the user id
     * with an underscore. A blank id gives NullParameter, and a missing or empty token gives
     * TokenStorageMissing.
     */
    private fun loadToken(userId: String?): List<Result<String>> {
        Timber.i("load token")
        val id =
            if (userId.isNullOrBlank()) UserInfoManager.getUserInfo(sharedPreference)?.id else userId
        if (id.isNullOrBlank()) return listOf(
            Result.failure(
                NullParameter(
                    ErrorCodes.NullParameterForToken.value.toString()
                )
            )
        )
        val accessToken = PreferenceManager
            .getDefaultSharedPreferences(app.applicationContext)
            .getString(AppPrefsKeys.AccessToken.id + "_" + id, null)
        if (accessToken.isNullOrEmpty()) return listOf(
            Result.failure(
                TokenStorageMissing(
                    ErrorCodes.AccessTokenNotFoundErrorCode.value.toString()
                )
            )
        )
        return listOf(Result.success(accessToken))
    }

    /**
     * Asynchronous function to handle GET requests.
     *
     * @param request The RestRequest containing the request details.
     * @param completion The callback function to handle the result.
     */
    @Suppress("DeferredResultUnused")
    override suspend fun get(
        request: RestRequest, completion: (Result<List<Any>>) -> Unit
    ) {
        // flatMap feeds isAuthenticated's single result into loadToken, and a failure becomes a
        // null id; with no stored user, loadToken's own lookup then also fails and the caller
        // receives NullParameter rather than NoActiveUser.
        val tokenResult = isAuthenticated().flatMap {
            loadToken(it.getOrNull())
        }.first()
        if (tokenResult.isSuccess) {
            val token = tokenResult.getOrThrow()
            val customHeaders = request.headers
            // Map plus replaces an existing key, so a caller-supplied Authorization header is
            // overwritten; for example {Accept: json, Authorization: x} becomes {Accept: json,
            // Authorization: bearer + token}.
            val headers = if (customHeaders.isNullOrEmpty()) {
                mapOf("Authorization" to bearer + token)
            } else {
                customHeaders + ("Authorization" to bearer + token)
            }
            Timber.i(
                "request url is " + request.url + " params are " + request.parameters + " and headers " + request.headers
            )
            var result: Deferred<Any?>? = null
            // url is needed by every branch, and parameters by Timeline, Survey2 and
            // KeyIndicators; a null there throws from !! before the try below, so the exception
            // leaves get instead of reaching completion.
            when (request.request) {
                RequestType.UserInfo -> result = service.getUserInfoAsync(request.url!!, headers)
                RequestType.Timeline -> result = service.getTimelineAsync(
                    request.url!!, headers, request.parameters!!
                )

                RequestType.UserPoints -> result = service.getUserPointsAsync(request.url!!, headers)
                RequestType.InsightsCards -> result =
                    service.getInsightsCardsAsync(request.url!!, headers)

                RequestType.Survey2 -> result = service.getSurveyAsync(
                    request.url!!, headers, request.parameters!!
                )

                RequestType.SurveyBatchId -> result =
                    service.getSurveyWithIdAsync(request.url!!, headers)

                RequestType.Avatars -> result = service.getAvatarsAsync(request.url!!, headers)
                RequestType.UserAvatar -> result =
                    service.getUserAvatarsAsync(request.url!!, headers)

                RequestType.Achievements -> result =
                    service.getAchievementsAsync(request.url!!, headers)

                RequestType.KeyIndicators -> result = service.getKeyIndicatorsAsync(
                    request.url!!, headers, request.parameters!!
                )

                else -> null
            }
            // Reached for any RequestType not handled above; completion gets an InvalidRequest
            // carrying the InvalidGetRequest code.
            if (result == null) return completion(Result.failure(InvalidRequest(ErrorCodes.InvalidGetRequest.value.toString())))
            try {
                // await suspends until the call finishes; anything thrown while awaiting or
                // finalizing is caught below and passed to completion as a failure.
                result.await().let {
                    Timber.i("resultss $it")
                    val finalResult = finalize(Pair(request.request, it))
                    // finalize returns one Result, so exactly one of onSuccess and onFailure calls
                    // completion; a success is wrapped in a one-element list.
                    finalResult.first().onSuccess {
                        Timber.e("backend success $it")
                        completion(Result.success(listOf(it)))
                    }
                    finalResult.first().onFailure {
                        Timber.e("backend Error $it (Backend Service class, line 102)")
                        completion(Result.failure(it))
                    }
                }
            } catch (e: Exception) {
                Timber.e("backend Error $e (Backend Service class, line 106)")
                completion(Result.failure(e))
            }
        }
        // Does nothing when the token was found; otherwise completion receives the lookup failure.
        tokenResult.onFailure { e ->
            Timber.e("backend Error $e (Backend Service class, line 112)")
            completion(Result.failure(e))
        }
    }

    /**
     * Asynchronous function to handle POST requests.
     *
     * @param request The RestRequestPost containing the request details.
     * @param completion The callback function to handle the result.
     */
    @Suppress("DeferredResultUnused")
    override suspend fun post(
        request: RestRequestPost, completion: (Result<List<Any>>) -> Unit
    ) {
        val tokenResult = isAuthenticated().flatMap {
            loadToken(it.getOrNull())
        }.first()
        if (tokenResult.isSuccess) {
            val token = tokenResult.getOrThrow()
            val customHeaders = request.headers
            val headers = if (customHeaders.isNullOrEmpty()) {
                mapOf("Authorization" to bearer + token)
            } else {
                customHeaders + ("Authorization" to bearer + token)
            }
            // Every POST endpoint here returns Deferred<Unit>, so the awaited value is Unit, which
            // finalize passes through unchanged and completion receives as listOf(Unit).
            var result: Deferred<Unit>? = null
            // url is required by every branch and queries by Answers2; a null throws from !!
            // before the try, escaping post.
            when (request.request) {
                RequestType.Answers2 -> result = service.postQuestionsAnswersAsync(
                    request.url!!, headers, request.queries!!, request.body
                )

                RequestType.UpdateUserAvatar -> result = service.postUpdateUserAvatarAsync(
                    request.url!!, headers, request.body
                )

                RequestType.SubscribeToNotification -> result = service.subscribeNotificationAsync(
                    request.url!!, headers, request.body
                )

                RequestType.UnSubscribeFromNotification -> result =
                    service.unSubscribeNotificationAsync(
                        request.url!!, headers, request.body
                    )

                else -> null
            }
            // Unhandled request types produce an InvalidRequest with the InvalidPostRequest code.
            if (result == null) return completion(Result.failure(InvalidRequest(ErrorCodes.InvalidPostRequest.value.toString())))
            try {
                result.await().let {
                    Timber.i("resultss $it")
                    val finalResult = finalize(Pair(request.request, it))
                    finalResult.first().onSuccess {
                        Timber.e("backend success $it")
                        completion(Result.success(listOf(it)))
                    }
                    finalResult.first().onFailure {
                        Timber.e("backend Error $it (Backend Service class, line 142)")
                        completion(Result.failure(it))
                    }
                }
            } catch (e: Exception) {
                Timber.e("backend Error $e (Backend Service class, line 146)")
                completion(Result.failure(e))
            }
        }
        // Only acts when the token lookup failed, forwarding that failure to completion.
        tokenResult.onFailure { e ->
            Timber.e("backend Error $e (Backend Service class, line 151)")
            completion(Result.failure(e))
        }
    }

    /**
     * Turns a raw reply into one Result. A null reply fails with InvalidCasting, whose message is
     * the CastingFailedEmpty value followed by the request type name. Timeline, InsightsCards and
     * Survey2 replies are type-checked and stamped with the current user's id, and any other
     * non-null reply succeeds unchanged.
     */
    private fun finalize(model: Pair<RequestType, Any?>): List<Result<Any>> {
        if (model.second == null) {
            return listOf(Result.failure(InvalidCasting("${ErrorCodes.CastingFailedEmpty.value}${model.first.name}")))
        }
        if (model.first == RequestType.Timeline) {
            // Only the outer List is checked, and elements are cast to TimelineModel unchecked;
            // apply mutates each model in place, resets isFavorite to false and sets hasContent
            // from whether content is present.
            @Suppress("UNCHECKED_CAST") return if (model.second is List<*>) {
                val user = UserInfoManager.getUserInfo(sharedPreference)
                listOf(Result.success((model.second as List<TimelineModel>).map {
                    it.apply {
                        userId = user?.id
                        isFavorite = false
                        hasContent = it.content != null
                    }
                }))
            } else listOf(Result.failure(InvalidCasting("${ErrorCodes.CastingFailedFor.value}${model.first.name}")))
        }
        // Unlike Timeline, a missing user stores an empty string rather than null as userId.
        if (model.first == RequestType.InsightsCards) {
            @Suppress("UNCHECKED_CAST") return if (model.second is List<*>) {
                val user = UserInfoManager.getUserInfo(sharedPreference)
                listOf(Result.success((model.second as List<InsightsModel>).map {
                    it.apply {
                        userId = user?.id ?: ""
                    }
                }))
            } else listOf(Result.failure(InvalidCasting("${ErrorCodes.CastingFailedFor.value}${model.first.name}")))
        }
        if (model.first == RequestType.Survey2) {
            Timber.i("survey is OK ${model.second}")
            // Checked with is against SurveyModel2 itself, so a reply of any other type fails with
            // the CastingFailedFor code plus the type name.
            return if (model.second is SurveyModel2) {
                val user = UserInfoManager.getUserInfo(sharedPreference)
                listOf(Result.success((model.second as SurveyModel2).apply {
                    userId = user?.id ?: ""
                }))
            } else listOf(Result.failure(InvalidCasting("${ErrorCodes.CastingFailedFor.value}${model.first.name}")))
        }
        // The null check at the top guarantees a value, so this !! cannot throw.
        return listOf(Result.success(model.second!!))
    }

    /**
     * Private lateinit var to hold the Retrofit instance.
     */
    private lateinit var retrofit: Retrofit

    /**
     * Default preferences passed to UserInfoManager to read the stored user; lazy, so it is
     * created on first use rather than during construction.
     */
    private val sharedPreference: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }

    /**
     * Initialization block to configure Retrofit and its dependencies.
     */
    init {
        // BODY logs full request and response bodies along with headers.
        val httpLoggingInterceptor = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            // Keep the bearer token out of the request logs
            redactHeader("Authorization")
        }
        // Connect, read and write each wait at most 15 seconds. TokenAuthenticator is registered
        // as OkHttp's authenticator, which OkHttp consults when a response demands authentication.
        val okHttpClient = OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(httpLoggingInterceptor)
            .authenticator(TokenAuthenticator(storage, app)).build()
        // Retrofit asks converter factories in the order added, so Moshi is tried before Scalars.
        // The coroutine call adapter lets BackendApiService methods return Deferred, and relative
        // urls resolve against BuildConfig.BASE_USER_URL.
        retrofit =
            Retrofit.Builder().client(okHttpClient).addConverterFactory(MoshiConverterFactory.create(moshi))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .baseUrl(BuildConfig.BASE_USER_URL).build()
    }
}
