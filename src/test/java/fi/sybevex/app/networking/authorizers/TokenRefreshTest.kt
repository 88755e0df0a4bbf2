/*
 * Checks that a rejected access token is refreshed and the failed request retried. After a
 * sign-in, the stored access token for user u-1001 is overwritten with one the server never
 * issued, and the app is launched again. The test waits until a new access token and the user info
 * are stored. It then expects a replaced refresh token, the same active user, and the home screen.
 */
package fi.sybevex.app.networking.authorizers

import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppPrefsKeys
import fi.sybevex.app.utilities.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TokenRefreshTest {

    @Test
    fun aRejectedAccessTokenIsRefreshedAndTheRequestRetried() {
        val first = AppHarness.launch()
        AppHarness.signIn(first.get(), "emma.lehtonen", "Tammikuu-2025")
        AppHarness.waitUntil("user info") { UserInfoManager.getUserInfo(AppHarness.prefs)?.model != null }
        first.pause().stop().destroy()
        val refreshToken = AppHarness.prefs.getString("RefreshToken_u-1001", null)
        AppHarness.prefs.edit().putString("AccessToken_u-1001", "not-issued-by-the-server").commit()

        // Started again, home asks the user API for the user info with the stale token.
        val activity = AppHarness.launch().get()
        AppHarness.waitUntil("refreshed token and user info") {
            AppHarness.prefs.getString("AccessToken_u-1001", null) != "not-issued-by-the-server" &&
                UserInfoManager.getUserInfo(AppHarness.prefs)?.model != null
        }

        assertNotEquals(refreshToken, AppHarness.prefs.getString("RefreshToken_u-1001", null))
        assertEquals("u-1001", AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
        assertEquals(R.id.homeFragmentX, destination(activity))
    }
}
