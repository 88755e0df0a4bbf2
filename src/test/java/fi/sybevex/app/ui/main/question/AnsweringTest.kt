/*
 * Tests answering a survey with a fixed two-question SurveyModel2, which is written into
 * MainSharedViewModel before the survey card is tapped, so every test sees the same questions
 * whatever the back end now holds. Helpers find the QuestionFragment the pager shows, tap options
 * by adapter position, read the cached answers from Room on the IO dispatcher, and read the back
 * end's request log; log checks look only at text appended after an offset taken at the start. The
 * tests cover posting a full batch and raising the score, undo and skip, closing, closing while
 * the last answer is still pending, and a level-up shown on the survey card.
 */
package fi.sybevex.app.ui.main.question

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import fi.sybevex.app.AppHarness
import fi.sybevex.app.AppHarness.destination
import fi.sybevex.app.MainActivity
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.storage.Storage
import fi.sybevex.app.storage.entities.QuestionModel2
import fi.sybevex.app.storage.entities.QuestionOptionModel2
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardState
import fi.sybevex.app.ui.main.home.cards.survey.SurveyCardView
import fi.sybevex.app.utilities.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Answering as mikko (class 8B). The stand-in offers his one batch only until it holds his answers,
 * so each test hands home that batch as the stand-in sends it while it is open, whatever the
 * stand-in holds by now.
 */
@RunWith(RobolectricTestRunner::class)
class AnsweringTest {

    /**
     * The same batch id names the survey below and keys the cached-answer lookup.
     */
    private val batch = "batch-hel-8b-2026w50"
    /**
     * Option values come from mapIndexed with i + 1, so the first question's adapter position 0
     * has value 1 and position 2 has value 3; the second question's values are 0 and 1.
     */
    private val survey = SurveyModel2(batch, "2026-12-07T08:00:00+0200", "2027-01-31T16:00:00+0200", "1209600", 2, listOf(
        QuestionModel2("Q-LE-07", "Kuinka kiinnostavia tämän viikon matematiikan tunnit olivat?",
            listOf("Ei lainkaan", "Vähän", "Jonkin verran", "Melko paljon", "Erittäin paljon")
                .mapIndexed { i, text -> QuestionOptionModel2(i + 1, "https://media.example/answericons/mood-${i + 1}.png", text) }),
        QuestionModel2("Q-SR-01", "Onko sinulla ystävä luokallasi?",
            listOf(QuestionOptionModel2(0, "https://media.example/answericons/no.png", "Ei"),
                QuestionOptionModel2(1, "https://media.example/answericons/yes.png", "Kyllä")))),
        "2026-12-07T08:00:00+0200", "u-1002")

    private fun signedInHome(): MainActivity {
        val activity = AppHarness.launch().get()
        AppHarness.signIn(activity, "mikko.saarinen", "Kevattuuli-8B")
        val card = activity.findViewById<SurveyCardView>(R.id.userSurveyCard)
        // Either state means the survey load has finished; which one depends on what the back end
        // holds, and the survey is replaced afterwards anyway.
        AppHarness.waitUntil("survey loaded") { card.currentState in listOf(SurveyCardState.surveyAvailable, SurveyCardState.noData) }
        return activity
    }

    private fun openSurvey(): MainActivity {
        val activity = signedInHome()
        // The survey is written only after loading has settled, so a late load cannot replace it
        // before the tap.
        ViewModelProvider(activity)[MainSharedViewModel::class.java].survey.value = survey
        activity.findViewById<View>(R.id.userSurveyCard).performClick()
        AppHarness.waitUntil("questions") { destination(activity) == R.id.hostQuestionFragment }
        return activity
    }

    private fun pager(activity: MainActivity): ViewPager? = activity.findViewById(R.id.question_pager)

    /** The view of the question the pager shows, once it is there. */
    private fun page(activity: MainActivity): View {
        var view: View? = null
        AppHarness.waitUntil("question page") {
            // The question host is the nav host's primary fragment; more than one QuestionFragment
            // can be alive at a time, so the one whose currentPosition equals the pager's
            // currentItem is taken.
            val host = activity.supportFragmentManager.findFragmentById(R.id.myNavHostFragment)!!.childFragmentManager.primaryNavigationFragment
            view = host?.childFragmentManager?.fragments?.filterIsInstance<QuestionFragment>()
                ?.firstOrNull { it.currentPosition == pager(activity)?.currentItem }?.view
            view != null
        }
        // The lambda assigns view, and the wait ends only when it is non-null.
        return view!!
    }

    private fun answer(activity: MainActivity, option: Int) {
        val options = page(activity).findViewById<RecyclerView>(R.id.questionRecyclerView)
        // The option row may not be laid out yet, so the wait comes before the click.
        AppHarness.waitUntil("options") { options.findViewHolderForAdapterPosition(option) != null }
        options.findViewHolderForAdapterPosition(option)!!.itemView.performClick()
    }

    /**
     * Runs on the IO dispatcher because Room rejects main-thread queries; null means no cached
     * entry for the batch, while an empty list means an entry with no answers.
     */
    private fun cachedAnswers() = runBlocking(Dispatchers.IO) {
        Storage.getInstance(AppHarness.app).storageInterface.queryAnswer2(batch)?.answers?.map { it.questionReference to it.answerValue }
    }

    /**
     * The path is relative to the working directory; the log only grows, so tests read text past
     * an offset taken earlier.
     */
    private fun backendLog() = File("stubs/.run/backend.log").readText()

    @Test
    fun answeringEveryQuestionPostsTheBatchAndRaisesTheScore() {
        val activity = openSurvey()
        val points = UserInfoManager.getUserInfo(AppHarness.prefs)!!.model!!.schools.first().score
        // Taken before answering, so substring(logged) below sees only requests made by this test.
        val logged = backendLog().length

        // Position 0 is value 1 on the first question and value 0 on the second, the pairs
        // asserted on the stored answers below.
        answer(activity, 0)
        AppHarness.waitUntil("second question") { pager(activity)?.currentItem == 1 }
        answer(activity, 0)
        AppHarness.waitUntil("home") { destination(activity) == R.id.homeFragmentX }
        AppHarness.waitUntil("answers posted") {
            // Matches a POST to the answers endpoint for this class that returned 200 and was made
            // as user u-1002.
            Regex("POST \\S+ /api/v1/Mobile/Answers\\?classId=cls-hel-8b 200 user=u-1002").containsMatchIn(backendLog().substring(logged))
        }
        // Once posted, the batch's cached entry is removed, so the lookup returns null.
        AppHarness.waitUntil("batch cleared") { cachedAnswers() == null }

        // The back end keeps an array of answer sets; single requires exactly one for this user
        // and batch.
        val held = JSONArray(AppHarness.backendState("answers.json")).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
            .single { it.getString("userId") == "u-1002" && it.getString("batchId") == batch }
        assertEquals("cls-hel-8b", held.getString("classId"))
        val answers = held.getJSONArray("answers").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
        assertEquals(listOf("Q-LE-07" to 1, "Q-SR-01" to 0), answers.map { it.getString("questionReference") to it.getInt("answerValue") })
        // The stored score must exceed the 46 this account starts from.
        assertTrue(JSONObject(AppHarness.backendState("scores.json")).getJSONObject("u-1002").getInt("sch-hel-kallio") > 46)
        // The card must show the points read before answering plus 4 after the two answers.
        AppHarness.waitUntil("score raised") { activity.findViewById<TextView>(R.id.userInfoCardPoints).text == "${points + 4}" }
    }

    @Test
    fun undoRemovesThePreviousAnswerAndSkipRecordsNothing() {
        val activity = openSurvey()

        // Position 2 on the first question is value 3.
        answer(activity, 2)
        AppHarness.waitUntil("second question") { pager(activity)?.currentItem == 1 }
        AppHarness.waitUntil("answer stored") { cachedAnswers() == listOf("Q-LE-07" to 3) }

        page(activity).findViewById<View>(R.id.undoButtonNew).performClick()
        AppHarness.waitUntil("first question") { pager(activity)?.currentItem == 0 }
        // After undo the batch entry still exists but holds no answers, so an empty list is
        // expected rather than null.
        AppHarness.waitUntil("answer removed") { cachedAnswers() == emptyList<Pair<String, Int>>() }

        page(activity).findViewById<View>(R.id.skipButtonNew).performClick()
        AppHarness.waitUntil("second question") { pager(activity)?.currentItem == 1 }
        // Skipping moved to the second question without adding an answer.
        assertEquals(emptyList<Pair<String, Int>>(), cachedAnswers())
    }

    @Test
    fun closeDropsTheBatchAndReturnsHome() {
        val activity = openSurvey()
        answer(activity, 0)
        AppHarness.waitUntil("answer stored") { cachedAnswers() == listOf("Q-LE-07" to 1) }

        page(activity).findViewById<View>(R.id.closeButton).performClick()
        AppHarness.waitUntil("home") { destination(activity) == R.id.homeFragmentX }
        AppHarness.waitUntil("nothing to post") {
            // cachedSurveyAnswers2 returning null means no batch is left waiting to be posted.
            runBlocking(Dispatchers.IO) { Storage.getInstance(AppHarness.app).storageInterface.cachedSurveyAnswers2() } == null
        }
    }

    @Test
    fun closingWhileTheLastChoiceWaitsForItsAnimationPostsNothing() {
        val activity = openSurvey()
        val logged = backendLog().length
        answer(activity, 0)
        AppHarness.waitUntil("second question") { pager(activity)?.currentItem == 1 }

        // A choice is reported 500 ms after its zoom-out starts; the survey is closed before that.
        answer(activity, 0)
        // A thread with this name in TIMED_WAITING is timing the wait before the choice is
        // reported, so going back now lands inside that window.
        AppHarness.waitUntil("the wait after the zoom-out") {
            Thread.getAllStackTraces().keys.any { it.name == "Wait for zoom_out animation" && it.state == Thread.State.TIMED_WAITING }
        }
        activity.onBackPressed()
        AppHarness.waitUntil("home") { destination(activity) == R.id.homeFragmentX }
        // Two seconds of wall-clock time, well past the 500 ms wait, so a late post would already
        // be in the log.
        val end = System.currentTimeMillis() + 2_000
        AppHarness.waitUntil("two seconds") { System.currentTimeMillis() > end }
        assertFalse(backendLog().substring(logged).contains("/api/v1/Mobile/Answers"))
    }

    @Test
    fun reachingTheNextThresholdShowsTheNewLevelOnTheSurveyCard() {
        val activity = signedInHome()
        val school = UserInfoManager.getUserInfo(AppHarness.prefs)!!.model!!.schools.first()

        // The argument is half the remaining gap rounded up: with threshold 50 and score 46, (50 -
        // 46 + 1) / 2 = 2; the test expects this to lift the user to the next level.
        ViewModelProvider(activity)[MainSharedViewModel::class.java].updateUserScore((school.nextLevelThreshold!! - school.score + 1) / 2)
        val card = activity.findViewById<SurveyCardView>(R.id.userSurveyCard)
        // Reaching the threshold switches the survey card to celebration, and the level text then
        // shows the next level.
        AppHarness.waitUntil("celebration") { card.currentState == SurveyCardState.celebration }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.surveyCardCelebrate).visibility)
        AppHarness.waitUntil("new level") { activity.findViewById<TextView>(R.id.userInfoCardLevel).text == "Level ${school.level + 1}" }
    }
}
