/*
 * Runs the OAuth sign-in for both provider buttons in one loop, each pass starting from cleared
 * preferences and a freshly launched activity. The test opens the authorize URL itself over HTTPS
 * without following redirects, reads the 302's Location header and passes it to the app's
 * WebViewClient, which takes over the sign-in from there. Each pass then checks that home is
 * reached, that the expected user id is active and that both id-suffixed tokens are stored, and
 * ends its activity's lifecycle before the next pass.
 */
package fi.sybevex.app.ui.login.oauth

import android.view.View
import android.webkit.WebView
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.R
import fi.sybevex.app.globals.AppPrefsKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URL
import javax.net.ssl.HttpsURLConnection

@RunWith(RobolectricTestRunner::class)
class OAuthLoginTest {

    /**
     * Robolectric's WebView does not follow links, so the test is the browser: it fetches the
     * authorize URL the app loaded and hands the sign-in's redirect to the app's WebViewClient.
     */
    @Test
    fun officeAndGoogleSignInsTradeTheCodeAndLandOnHome() {
        // Each button is paired with the user id its sign-in is expected to make active.
        for ((button, user) in listOf(R.id.btnSignInWithOffice to "u-2001", R.id.btnSignInWithGoogle to "u-1101")) {
            // commit writes synchronously, so the cleared preferences are in place before the next
            // launch reads them.
            AppHarness.prefs.edit().clear().commit()
            val app = AppHarness.launch()
            val activity = app.get()
            AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }
            activity.findViewById<View>(button).performClick()
            // The WebView is looked up inside the wait because it exists only once the OAuth
            // screen is built, and it counts as ready only after it has loaded a URL.
            AppHarness.waitUntil("sign-in page") { activity.findViewById<WebView>(R.id.oauth_webview)?.let { shadowOf(it).lastLoadedUrl } != null }
            val webView = activity.findViewById<WebView>(R.id.oauth_webview)
            assertEquals("/connect/authorize", URL(shadowOf(webView).lastLoadedUrl).path)

            val signIn = URL(shadowOf(webView).lastLoadedUrl).openConnection() as HttpsURLConnection
            // Redirects are not followed, so the 302 and its Location header can be read and
            // handed to the app.
            signIn.instanceFollowRedirects = false
            assertEquals(302, signIn.responseCode)
            // This stands in for the WebView navigating to the redirect target, which is where the
            // app picks up the result of the sign-in.
            webView.webViewClient.shouldOverrideUrlLoading(webView, signIn.getHeaderField("Location"))
            AppHarness.waitUntil("home screen") { destination(activity) == R.id.homeFragmentX }

            assertEquals(user, AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
            assertNotNull(AppHarness.prefs.getString("AccessToken_$user", null))
            assertNotNull(AppHarness.prefs.getString("RefreshToken_$user", null))
            // The activity is paused, stopped and destroyed before the loop launches another one.
            app.pause().stop().destroy()
        }
    }
}
