/*
 * Exchanges credentials for tokens at the backend's connect/token endpoint and stores what comes
 * back. Password login, authorization-code login and refresh each check their input, await a
 * Retrofit Deferred, then pass the token response through addOrActivateAuthUser and finalize.
 * addOrActivateAuthUser reads the JWT subject and saves a User, and finalize writes both tokens
 * under subject-suffixed keys in the default SharedPreferences and records the active user. Each
 * helper returns a one-element list of Result that callers unwrap with first().
 */
package fi.sybevex.app.networking.authorizers

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.auth0.android.jwt.JWT
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import fi.sybevex.app.extensions.DateExt
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.globals.ClassCodeLoginFailed
import fi.sybevex.app.globals.CredentialsMissing
import fi.sybevex.app.globals.ErrorCodes
import fi.sybevex.app.globals.JwtDecoderFailed
import fi.sybevex.app.globals.KeyStorageFailed
import fi.sybevex.app.globals.LoginFailedPassword
import fi.sybevex.app.globals.OAuthCredentialsMissing
import fi.sybevex.app.globals.RefreshFailed
import fi.sybevex.app.globals.ResponseIsEmpty
import fi.sybevex.app.globals.ServerRejectedLogin
import fi.sybevex.app.globals.StorageFailed
import fi.sybevex.app.interfaces.AuthorizerInterface
import fi.sybevex.app.model.Auth0Credentials
import fi.sybevex.app.model.Credentials
import fi.sybevex.app.model.HttpTokenRestModel
import fi.sybevex.app.model.PasswordCredentials
import fi.sybevex.app.model.RefreshCredentials
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.AuthUserModel
import fi.sybevex.app.storage.entities.User
import fi.sybevex.app.utilities.AppBackend
import fi.sybevex.app.utilities.UserInfoManager

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

import timber.log.Timber

/**
 * The app context supplies the default SharedPreferences, which are used both for the backend URL
 * and for token storage.
 */
class Authorizer(private val storage: StorageInterface, private val app: Context) :
    AuthorizerInterface {

    private
    /**
     * The reflective Kotlin adapter lets Moshi build Kotlin model classes such as
     * HttpTokenRestModel straight from the JSON response.
     */
    val moshi =
        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Although this is lazy, init reads it for the base URL, so it is in practice created during
     * construction.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }

    private lateinit var retrofit: Retrofit

    init {

        // BASIC logs only request and response lines, not form bodies.
        val logger = HttpLoggingInterceptor()
        logger.level = HttpLoggingInterceptor.Level.BASIC
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(logger)
            .build()

        // The base URL is read once here, so a backend change made later in preferences only
        // affects Authorizer instances built after it.
        retrofit = Retrofit.Builder()
            .client(okHttpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .baseUrl(AppBackend.getInstance(sharedPreferences).getUrlId())
            .build()
    }

    /**
     * Created on first use from the retrofit instance that init assigns.
     */
    val service: AuthApiService by lazy {
        retrofit.create(AuthApiService::class.java)
    }

    /**
     * Reports its outcome through completion rather than a return value; the Result is either
     * success(true) or a failure carrying an app-specific error.
     */
    override suspend fun <T : Credentials> authenticate(
        credentials: T,
        classCodeLogin: Boolean,
        completion: (Result<Boolean>) -> Unit
    ) {

        // Input that is the wrong type or blank fails before any network call, and classCodeLogin
        // decides which error type the caller receives.
        if (credentials !is PasswordCredentials || credentials.username.isEmpty() || credentials.password.isEmpty()) {
            if (!classCodeLogin) {
                completion(Result.failure(CredentialsMissing()))
            } else {
                completion(Result.failure(ClassCodeLoginFailed()))
            }
            return
        }

        // Network and HTTP errors only surface at await(), so building the Deferred outside the
        // try does not escape the catch below.
        val request = service.authorize(
            username = credentials.username,
            password = credentials.password
        )
        try {
            val result = request.await()

            // first() unwraps the single Result, and map runs finalize only on success. A null
            // access token from finalize, meaning a storage step failed, is reported as
            // ServerRejectedLogin.
            addOrActivateAuthUser(result)
                .first()
                .map {
                    finalize(it)
                }
                .onSuccess { result ->
                    if (result.first().getOrNull() != null) {
                        completion(Result.success(true))
                    } else {
                        completion(Result.failure(ServerRejectedLogin()))
                    }
                }
                .onFailure { error ->
                    Timber.e("authenticate Error $error (Password Authorizer class, line 113)")
                    completion(Result.failure(error))
                }
        } catch (e: Exception) {
            // The token endpoint answers bad credentials with 400, which becomes a login error.
            // Timeouts, other status codes and exceptions thrown while decoding or storing are
            // passed through unchanged.
            if (e is HttpException && e.code() == 400) {
                if (!classCodeLogin) {
                    completion(Result.failure(LoginFailedPassword()))
                } else {
                    completion(Result.failure(ClassCodeLoginFailed()))
                }
            } else {
                completion(Result.failure(e))
            }

            Timber.e("authenticate Error $e (Password Authorizer class, line 123)")
        }
    }

    /**
     * Returns an empty list when the credentials are not usable refresh credentials and no request
     * is sent. Otherwise it returns exactly one Result, holding the new access token or an error.
     */
    override suspend fun <T : Credentials> refresh(credentials: T): List<Result<String>> {
        val results = mutableListOf<Result<String>>()

        if (credentials !is RefreshCredentials || credentials.refreshToken.isEmpty()) {
            return results
        }
        val request = service.refresh(token = credentials.refreshToken)
        try {

            val result = request.await()


            addOrActivateAuthUser(result)
                .first()
                .map {
                    finalize(it)
                }
                .onSuccess { refreshResult: List<Result<String>> ->
                    if ((refreshResult.first().getOrNull() ?: "").isEmpty()) {
                        Timber.e("refresh Error (Password Authorizer class, line 147)")
                        results.add(Result.failure(RefreshFailed(ErrorCodes.RefreshErrorCode.value.toString())))
                    } else {
                        results.add(refreshResult.first())
                    }
                }
                .onFailure { exception: Throwable ->
                    Timber.e("refresh Error $exception (Password Authorizer class, line 152)")
                    results.add(Result.failure(RefreshFailed(ErrorCodes.RefreshErrorCode.value.toString())))
                }
        } catch (e: Exception) {
            Timber.e("refresh Error $e (Password Authorizer class, line 157)")
            // Unlike the login paths, HTTP errors here are not mapped and reach the caller as they
            // were thrown.
            results.add(Result.failure(e))
        }
        return results
    }


    /**
     * Exchanges an authorization code and its verifier for tokens. It sends no request unless both
     * are non-empty.
     */
    override suspend fun <T : Credentials> oAuthAuthenticate(
        credentials: T,
        completion: (Result<Boolean>) -> Unit
    ) {
        if (credentials !is Auth0Credentials || credentials.code.isEmpty() || credentials.verifier.isEmpty()) {
            completion(Result.failure(OAuthCredentialsMissing()))
            return
        }
        val request = service.oAuthAuthorize(code = credentials.code, codeVerifier = credentials.verifier)
        try {
            val result = request.await()

            addOrActivateAuthUser(result)
                .first()
                .map {
                    finalize(it)
                }
                .onSuccess { output ->
                    if (output.first().getOrNull() != null) {
                        completion(Result.success(true))
                    } else {
                        Timber.e("oauth Error $output (Password Authorizer class, line 185)")
                        completion(Result.failure(ServerRejectedLogin()))
                    }
                }
                .onFailure { error ->
                    completion(Result.failure(error))
                }
        } catch (e: Exception) {
            // As with password login, a 400 from the endpoint becomes LoginFailedPassword, and
            // every other exception is forwarded.
            if (e is HttpException && e.code() == 400) {
                completion(Result.failure(LoginFailedPassword()))
            } else {
                completion(Result.failure(e))
            }
            Timber.e("oauth Error $e (Password Authorizer class, line 198)")
        }
    }

    /** Decodes the access token, stores the user and pairs the token with the user's subject id. */
    private fun addOrActivateAuthUser(httpToken: HttpTokenRestModel): List<Result<Pair<HttpTokenRestModel, String>>> {
        // Rejecting an empty token here keeps the JWT parser from receiving an empty string.
        if (httpToken.accessToken.isEmpty()) {
            return listOf(Result.failure(
                ResponseIsEmpty(
                    ErrorCodes.ServerEmptyResponseErrorCodeAccessToken.value.toString()
                )
            ))
        }
        // The token is only parsed, not verified. Its subject claim becomes the user id and the
        // suffix of the storage keys.
        val jwt = JWT(httpToken.accessToken)
        if (jwt.subject == null || jwt.subject!!.isEmpty()) {
            return listOf(Result.failure(JwtDecoderFailed(ErrorCodes.JwtErrorCode.value.toString())))
        }
        // A missing expiresIn counts as 0 seconds, so the expiry lands at the current time.
        val expiresAt = DateExt.futureUnixTime(seconds = httpToken.expiresIn ?: 0)
        val authDetail = AuthUserModel(expiresAt, httpToken.tokenType)

        val user = User(
            id = jwt.subject!!,
            active = true,
            auth = authDetail,
            passcode = null,
            model = null,
            selectedSchoolId = null
        )

        // Reading the user back right after saving confirms the write: a null result is reported
        // as a storage failure.
        UserInfoManager.saveUserInfo(user, sharedPreferences)

        if (UserInfoManager.getUserInfo(sharedPreferences) == null) {
            return listOf(Result.failure(StorageFailed(ErrorCodes.DatabaseInsertNewUserFailed.value.toString())))
        }
        // The token and subject travel together into finalize.
        return listOf(Result.success(httpToken to jwt.subject!!))
    }

    /** Stores the user's tokens under user-specific keys and marks the user as active. */
    private fun finalize(tuple: Pair<HttpTokenRestModel, String>): List<Result<String>> {
        // This rejects only a response with a blank access token and a non-blank refresh token.
        // The access token was already checked for emptiness in addOrActivateAuthUser.
        if (tuple.first.accessToken.isBlank() && !tuple.first.refreshToken.isBlank()) {
            return listOf(Result.failure(ResponseIsEmpty(ErrorCodes.ServerEmptyResponseErrorCodeFirst.value.toString())))
        }
        if (tuple.second.isBlank()) {
            return listOf(Result.failure(ResponseIsEmpty(ErrorCodes.ServerEmptyResponseErrorCodeSecond.value.toString())))
        }
        // This is the same default preferences file as the sharedPreferences field, because both
        // resolve through the application.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(app.applicationContext)

        // Keys take the form "<AccessToken.id>_<subject>", so a subject "u1" gives
        // "<AccessToken.id>_u1". Each remove and put uses commit() so that a failed write can be
        // reported with its own error code.
        if (sharedPref.contains("${AppPrefsKeys.AccessToken.id}_${tuple.second}")) {
            // Remove access token
            if (!sharedPref.edit().remove("${AppPrefsKeys.AccessToken.id}_${tuple.second}").commit()) {
                return listOf(Result.failure(KeyStorageFailed(ErrorCodes.AccessTokenStorageFailedToRemove.value.toString())))
            }
        }

        if (!sharedPref.edit().putString("${AppPrefsKeys.AccessToken.id}_${tuple.second}", tuple.first.accessToken).commit()) {
            return listOf(Result.failure(KeyStorageFailed(ErrorCodes.AccessTokenStorageFailedToStore.value.toString())))
        }

        // The refresh token follows the same remove-then-store steps and is written only after the
        // access token was stored.
        if (sharedPref.contains("${AppPrefsKeys.RefreshToken.id}_${tuple.second}")) {
            if (!sharedPref.edit().remove("${AppPrefsKeys.RefreshToken.id}_${tuple.second}").commit()) {
                return listOf(Result.failure(KeyStorageFailed(ErrorCodes.RefreshTokenStorageFailedToRemove.value.toString())))
            }
        }

        if (!sharedPref.edit().putString("${AppPrefsKeys.RefreshToken.id}_${tuple.second}", tuple.first.refreshToken).commit()) {
            return listOf(Result.failure(KeyStorageFailed(ErrorCodes.RefreshTokenStorageFailedToStore.value.toString())))
        }
        // The active user is recorded only after both tokens are stored. apply() gives no result,
        // so this write is not checked.
        sharedPref.edit().putString(AppPrefsKeys.ACTIVER_USER.id, tuple.second).apply()

        // Callers treat a non-null access token here as a completed login or refresh.
        return listOf(Result.success(tuple.first.accessToken))
    }

    /**
     * All three calls post form fields to the same token endpoint and differ only in grant_type
     * and the credential fields. The defaults are filled in by Kotlin because the callers above
     * omit those arguments.
     */
    interface AuthApiService {
        @FormUrlEncoded
        @POST("connect/token")
        fun authorize(
            @Field("username") username: String,
            @Field("password") password: String,
            @Field("client_id") clientId: String = "android",
            @Field("client_secret") clientSecret: String = "secret",
            @Field("grant_type") grantType: String = "password",
            @Field("scope") scope: String = "openid question user offline_access"
        ): kotlinx.coroutines.Deferred<HttpTokenRestModel>

        @FormUrlEncoded
        @POST("connect/token")
        fun oAuthAuthorize(
            @Field("code") code: String,
            @Field("code_verifier") codeVerifier: String,
            @Field("redirect_uri") redirectUrl: String = "${AppBackend.getInstance(null).getUrlId()}Account/LoggedIn",
            @Field("client_id") clientId: String = "android",
            @Field("client_secret") clientSecret: String = "secret",
            @Field("grant_type") grantType: String = "authorization_code",
            @Field("scope") scope: String = "openid question user offline_access"
        ): kotlinx.coroutines.Deferred<HttpTokenRestModel>

        /**
         * Unlike the two login requests, refresh sends no scope field.
         */
        @FormUrlEncoded
        @POST("connect/token")
        fun refresh(
            @Field("refresh_token") token: String,
            @Field("client_id") clientId: String = "android",
            @Field("client_secret") clientSecret: String = "secret",
            @Field("grant_type") grantType: String = "refresh_token"
        ): kotlinx.coroutines.Deferred<HttpTokenRestModel>
    }
}
