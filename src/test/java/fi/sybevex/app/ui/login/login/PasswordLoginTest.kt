package fi.sybevex.app.ui.login.login

import fi.sybevex.app.AppHarness
import fi.sybevex.app.globals.AppPrefsKeys
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PasswordLoginTest {

    @Test
    fun signsInAndLandsOnHomeWithTheTokensStored() {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "emma.lehtonen", "Tammikuu-2025")

        assertEquals("u-1001", AppHarness.prefs.getString(AppPrefsKeys.ACTIVER_USER.id, null))
        assertNotNull(AppHarness.prefs.getString("AccessToken_u-1001", null))
        assertNotNull(AppHarness.prefs.getString("RefreshToken_u-1001", null))
    }
}
