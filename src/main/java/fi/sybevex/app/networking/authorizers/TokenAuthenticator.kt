/*
 * Renews an expired access token when OkHttp reports an authentication challenge and retries the
 * request with the new token. It reads the current user's id from the default shared preferences
 * and looks up that user's refresh token under a per-user key. It then calls Authorizer.refresh
 * and takes the first result's value. Returning null tells OkHttp to give up and hand the failed
 * response back to the caller.
 */
package fi.sybevex.app.networking.authorizers

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import fi.sybevex.app.extensions.addSpaceToEnd
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.model.RefreshCredentials
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.utilities.UserInfoManager

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator (private val storage: StorageInterface, val app: Context) : Authenticator {
    private val authorizer = Authorizer(storage, app)
    private val bearer = "Bearer".addSpaceToEnd()
    val sharedPrefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(app)
    override fun authenticate(route: Route?, response: Response): Request? {
        val userInfo = UserInfoManager.getUserInfo(sharedPrefs)
        // Both a known user id and a stored refresh token are needed, otherwise no retry is
        // attempted.
        val userId = userInfo?.id  ?: return null
        if (!sharedPrefs.contains("${AppPrefsKeys.RefreshToken.id}_$userId")) {
            return null
        }
        val refreshToken = sharedPrefs.getString("${AppPrefsKeys.RefreshToken.id}_$userId", "") ?: ""
        val credentials = RefreshCredentials(refreshToken)
        // runBlocking holds the OkHttp thread until the refresh finishes, since authenticate must
        // return synchronously.
        val token = runBlocking { authorizer.refresh(credentials) }?.firstOrNull()?.getOrNull()
        if (token != null) {
            // The old Authorization header is removed first so the retried request carries only
            // the new token.
            return response.request.newBuilder()
                .removeHeader("Authorization")
                .addHeader("Authorization", "$bearer$token")
                .build()
        }
        return null
    }
}
