/*
 * Checks the home screen after a password sign-in: the user card, the survey card, the
 * key-indicator grid and its popup, the new-message and new-achievement texts, the insights card,
 * both settings routes, and logout when the stored user has no class id. Each test launches a new
 * activity and waits on views or card states that fill in as start-up data arrives. Some tests
 * write values straight into MainSharedViewModel or HomeViewModel, or edit the stored user through
 * UserInfoManager, to set up a case without going through the back end.
 */
package fi.sybevex.app.ui.main.home

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.MainActivity
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.ui.main.home.cards.HomeCardType
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardNew
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardState
import fi.sybevex.app.ui.main.home.cards.homecard.HomeCardView
import fi.sybevex.app.ui.main.home.cards.keyIndicators.KeyIndicatorGridAdapter
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardState
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardView
import fi.sybevex.app.utilities.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

/** Home for emma (class 7A), who only reads: her survey stays unanswered. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    /**
     * Every test starts from its own launch and sign-in with the same account, so no state carries
     * over from another test.
     */
    private fun signedInHome(): MainActivity {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "emma.lehtonen", "Tammikuu-2025")
        return activity
    }

    @Test
    fun userCardShowsTheSignedInUser() {
        val activity = signedInHome()
        AppHarness.waitUntil("user name") { activity.findViewById<TextView>(R.id.userInfoCardName).text == "Emma Lehtonen" }
    }

    @Test
    fun surveyCardShowsTheQuestionCountAndOpensTheQuestions() {
        val activity = signedInHome()
        val card = activity.findViewById<SurveyCardView>(R.id.userSurveyCard)
        // The question count is read only once the card has reached surveyAvailable, since before
        // that it may not be filled in.
        AppHarness.waitUntil("survey card") { card.currentState == SurveyCardState.surveyAvailable }
        assertEquals("3 questions available", activity.findViewById<TextView>(R.id.surveyAvailablePoints).text)

        card.performClick()
        // Navigation and the first page are waited for separately, because the question pages are
        // built after the destination changes.
        AppHarness.waitUntil("questions") { destination(activity) == R.id.hostQuestionFragment }
        AppHarness.waitUntil("first question") {
            activity.findViewById<TextView>(R.id.questionTextView)?.text == "Kuinka paljon viihdyit koulussa tällä viikolla?"
        }
    }

    @Test
    fun keyIndicatorsShowScoreAndTrendAndTheirTextOnTap() {
        val activity = signedInHome()
        val grid = activity.findViewById<RecyclerView>(R.id.keyIndicatorsGrid)
        // Waiting for both the KeyIndicatorGridAdapter and a holder at position 0 ensures the grid
        // has its data and has laid out its first row.
        AppHarness.waitUntil("indicators") { grid.adapter is KeyIndicatorGridAdapter && grid.findViewHolderForAdapterPosition(0) != null }
        // Four indicators are expected; the first is checked for its name, score and a visible
        // trend icon.
        assertEquals(4, grid.adapter!!.itemCount)
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Oppiminen", first.findViewById<TextView>(R.id.keyIndicatorName).text)
        assertEquals("72", first.findViewById<TextView>(R.id.keyIndicatorScore).text)
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iconTrendImage).visibility)

        first.performClick()
        // latestPopupWindow is Robolectric's record of the last popup shown, which here is the one
        // opened by tapping the first row.
        val popup = shadowOf(AppHarness.app).latestPopupWindow.contentView
        assertEquals("Oppiminen", popup.findViewById<TextView>(R.id.keyIndicatorLabel).text)
        assertEquals("Kuinka motivoituneeksi ja tuetuksi luokka kokee itsensä opinnoissaan.",
            popup.findViewById<TextView>(R.id.keyIndicatorDetailText).text)
    }

    @Test
    fun anEmptyKeyIndicatorListShowsNoRows() {
        val activity = signedInHome()
        val grid = activity.findViewById<RecyclerView>(R.id.keyIndicatorsGrid)
        AppHarness.waitUntil("indicators") { grid.adapter is KeyIndicatorGridAdapter }
        // An empty list is written straight into the shared view model's keyIndicators, which the
        // grid follows, without touching the back end.
        ViewModelProvider(activity)[MainSharedViewModel::class.java].keyIndicators.value = listOf()
        // isLayoutRequested being false means the pending layout has run, so a child count of zero
        // reflects the empty list rather than stale rows.
        AppHarness.waitUntil("rows gone") { !grid.isLayoutRequested && grid.childCount == 0 }
        assertEquals(0, grid.adapter!!.itemCount)
    }

    @Test
    fun newMessageAndAchievementTextsCarryTheCount() {
        // The card is built directly with the activity as its context, with no sign-in, and
        // configure alone sets its text.
        val card = HomeCardNew(AppHarness.launch().get())
        card.configure(3, HomeCardType.Message)
        // A count of 3 gives the plural "messages", and a count of 1 below gives the singular
        // "achievement", so both wordings are exercised.
        assertEquals("You have 3 new messages!", card.findViewById<TextView>(R.id.homeCardTextView).text)
        card.configure(1, HomeCardType.Achievement)
        assertEquals("You have unlocked 1 new achievement!", card.findViewById<TextView>(R.id.homeCardTextView).text)
    }

    @Test
    fun settingsOpenFromTheInfoCardAndTheMenuForAUserWithoutSchools() {
        val activity = signedInHome()
        // The current HomeFragment is the nav host's primary navigation fragment, and its own
        // HomeViewModel is fetched from it.
        val home = activity.supportFragmentManager.findFragmentById(R.id.myNavHostFragment)!!.childFragmentManager.primaryNavigationFragment as HomeFragment
        val homeViewModel = ViewModelProvider(home)[HomeViewModel::class.java]
        AppHarness.waitUntil("user info") { homeViewModel.userInfo != null }
        // A copy of the loaded user with no schools, the case both settings routes must handle.
        val noSchools = homeViewModel.userInfo!!.copy(schools = listOf())

        homeViewModel.userInfo = noSchools
        activity.findViewById<View>(R.id.settingsImageButton).performClick()
        AppHarness.waitUntil("settings from the card") { destination(activity) == R.id.settingsFragmentX }
        activity.onBackPressed()
        AppHarness.waitUntil("home screen") { destination(activity) == R.id.homeFragmentX }
        // Set again after returning home, so the menu route also runs with the school-less value
        // whatever the return did to userInfo.
        homeViewModel.userInfo = noSchools
        // RoboMenuItem fakes a menu item with that id, so onOptionsItemSelected is called without
        // inflating a menu.
        home.onOptionsItemSelected(RoboMenuItem(R.id.settingsFragment))
        AppHarness.waitUntil("settings from the menu") { destination(activity) == R.id.settingsFragmentX }
    }

    @Test
    fun insightsCardShowsNewFeedbackAndOpensTheInsights() {
        val activity = signedInHome()
        val card = activity.findViewById<HomeCardView>(R.id.userInsightsCard)
        AppHarness.waitUntil("new feedback") { card.currentState == HomeCardState.newData }
        assertEquals("New feedback cards available", card.findViewById<View>(R.id.cardNew).findViewById<TextView>(R.id.homeCardTextView).text)

        card.performClick()
        AppHarness.waitUntil("insights") { destination(activity) == R.id.insightsFragment }
    }

    @Test
    fun aUserWithoutAClassIdIsShownTheErrorAndLoggedOut() {
        val activity = signedInHome()
        // The edit below comes after the first start-up load, seen through the grid's adapter
        // being set.
        AppHarness.waitUntil("start-up loads") { activity.findViewById<RecyclerView>(R.id.keyIndicatorsGrid).adapter is KeyIndicatorGridAdapter }
        val user = UserInfoManager.getUserInfo(AppHarness.prefs)!!
        // The first school is copied with student set to null, which is the missing class id under
        // test.
        user.model = user.model!!.copy(schools = listOf(user.model!!.schools.first().copy(student = null)))
        UserInfoManager.saveUserInfo(user, AppHarness.prefs)

        // Start-up data is loaded again, now reading the edited stored user.
        ViewModelProvider(activity)[MainSharedViewModel::class.java].getStartupData()
        AppHarness.waitUntil("start screen") { destination(activity) == R.id.startFragmentX }
        AppHarness.waitUntil("error shown") { shows(activity.window.decorView, "Your account is not linked to a class.") }
        // Logout clears the stored user, so getUserInfo returns null.
        assertNull(UserInfoManager.getUserInfo(AppHarness.prefs))
    }

    /**
     * Recursively looks for a shown TextView with exactly this text; since isShown is checked at
     * every level, hidden branches never match.
     */
    private fun shows(view: View, text: String): Boolean = view.isShown &&
        (view is TextView && view.text.toString() == text ||
            view is android.view.ViewGroup && (0 until view.childCount).any { shows(view.getChildAt(it), text) })
}
