/*
 * Runs a PKCE authorization-code login. A random code verifier is created once per instance and
 * hashed into an S256 challenge, which is placed in the authorize URL. The code is then pulled out
 * of the provider's redirect and exchanged, together with the same verifier, through the
 * authorizer. Progress, success and errors are published through LiveData. The challenge and the
 * login must come from the same instance, since only that instance holds the matching verifier.
 */
package fi.sybevex.app.ui.login.oauth

import android.app.Application
import android.net.Uri
import android.util.Base64

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import fi.sybevex.app.globals.ServerRejectedLogin
import fi.sybevex.app.model.Auth0Credentials
import fi.sybevex.app.networking.authorizers.Authorizer
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.utilities.AppBackend

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OauthViewModel(
    database: StorageInterface,
    val app: Application
) : AndroidViewModel(app) {
    private val authorizer = Authorizer(database, app)
    var loggedIn: MutableLiveData<Boolean> = MutableLiveData()
    var isLoggingIn: MutableLiveData<Boolean> = MutableLiveData()
    var errorThrown: MutableLiveData<Throwable> = MutableLiveData()
    private val viewModelJob = Job()

    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)
    private val sharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }
    val crashlytics = FirebaseCrashlytics.getInstance()
    /**
     * Set once at construction and never reassigned, so every challenge and every token exchange
     * from this instance share one verifier.
     */
    private var codeVerifier: String = generateCodeVerifier()

    fun generateCodeVerifier(): String {
        val secureRandom = SecureRandom()
        // 64 random bytes encode to 86 unpadded base64url characters, which is inside the 43–128
        // range PKCE allows.
        val bytes = ByteArray(64)
        secureRandom.nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    /**
     * SHA-256 yields 32 bytes, which encode to a 43-character unpadded base64url challenge.
     */
    fun generateChallenge(): String {
        val bytes = codeVerifier.toByteArray()
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes)
        val digest = messageDigest.digest()
        return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    fun getUrlFor(type: OAuthServiceType, challenge: String): String {
        return buildOAuthUrl(challenge, type.acrValue)
    }

    /**
     * Returns the code only when both the code parameter and the token-id parameter are present;
     * otherwise it returns null.
     */
    fun getReturnedCodeFromProvider(redirectUrl: String?, type: OAuthServiceType): String? {
        if (redirectUrl == null) return null;
        // Fragment parameters are turned into query parameters so Uri can parse them
        val uri = Uri.parse(redirectUrl.replace("#", "?"))
        val query = uri.queryParameterNames
        val keys = query.filter {
            it == type.codeParameterName || it == type.tokenId
        }
        // queryParameterNames is a set, so duplicates collapse and a size of 2 means both names
        // appeared. For example, "…LoggedIn#code=abc&id_token=x" becomes "?code=abc&id_token=x"
        // and yields "abc".
        if (keys.size != 2) return null;
        keys.forEach { param ->
            if (param == type.codeParameterName) return uri.getQueryParameter(param)
        }

        return null
    }

    private fun buildOAuthUrl(
        challenge: String,
        acr: String
    ): String {
        val hostId = AppBackend.getInstance(sharedPreferences).getHostId()
        val urlId = AppBackend.getInstance(sharedPreferences).getUrlId()
        // mutableMapOf keeps insertion order, so the query parameters appear in the order set
        // below.
        val parameters = mutableMapOf<String, String>()
        parameters.set("client_id", "android")
        parameters.set("response_type", "code id_token token")
        parameters.set("code_challenge_method", "S256")
        parameters.set(
            "acr_values",
            acr,
        )
        // A fresh random nonce is generated for each built URL.
        parameters.set("nonce", UUID.randomUUID().toString())
        parameters.set("scope", "openid question user offline_access")
        // urlId is concatenated directly, so it must already end with a path separator.
        parameters.set("redirect_uri", "${urlId}Account/LoggedIn")
        parameters.set(
            "code_challenge", challenge
        )


        // appendQueryParameter percent-encodes values such as the spaces in response_type, while
        // appendEncodedPath inserts the path as given.
        return Uri.Builder().run {
            scheme("https")
            authority(hostId)
            appendEncodedPath("connect/authorize")
            parameters.forEach { parameter ->
                appendQueryParameter(parameter.key, parameter.value)
            }
            toString()
        }
    }

    fun loginWithOAuth(
        code: String
    ) {
        // LiveData.value must be set on the main thread, so this method must be called from it.
        isLoggingIn.value = true
        coroutineScope.launch {
            val credentials = Auth0Credentials(
                code,
                codeVerifier
            )
            authorizer.oAuthAuthenticate(
                credentials
            ) { result ->
                result.onSuccess {
                    // Results are posted back on Main because setValue is main-thread only. These
                    // launches are children of viewModelJob, so they are cancelled along with it.
                    launch(Dispatchers.Main) {
                        isLoggingIn.value = false
                        // A successful call that returns false is reported as a
                        // ServerRejectedLogin rather than as a thrown failure.
                        if (!it) {
                            crashlytics.log("oAuth Login has failed ${ServerRejectedLogin()} on OauthViewModel.kt ")
                            crashlytics.recordException(ServerRejectedLogin())
                            errorThrown.value = ServerRejectedLogin()
                        } else {
                            loggedIn.value = true
                        }
                    }

                }
                result.onFailure {
                    launch(Dispatchers.Main) {
                        isLoggingIn.value = false
                        errorThrown.value = it
                        crashlytics.log("oAuth Login has failed $it on OauthViewModel.kt")
                        crashlytics.recordException(it)
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels every coroutine started in coroutineScope, including pending main-thread
        // updates.
        viewModelJob.cancel()
    }
}
