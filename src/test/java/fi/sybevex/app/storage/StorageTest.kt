/*
 * Exercises Storage's database interface directly under Robolectric, without starting the
 * activity. Each test gets a database opened afresh after the singletons are reset. The tests
 * check that a survey round-trips and that answers saved in two calls for the same batch and user
 * are merged and can be removed one question at a time. They also check that saving an achievement
 * again replaces it and that updating user info with nothing stored returns null.
 */
package fi.sybevex.app.storage

import androidx.preference.PreferenceManager
import com.google.firebase.FirebaseApp
import fi.sybevex.app.AppHarness
import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.storage.entities.QuestionModel2
import fi.sybevex.app.storage.entities.QuestionOptionModel2
import fi.sybevex.app.storage.entities.SurveyAnswer2
import fi.sybevex.app.storage.entities.SurveyAnswerModel2
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.storage.entities.UserInfoModel
import fi.sybevex.app.storage.entities.UserModel
import fi.sybevex.app.utilities.UserInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StorageTest {

    // A fresh database: an earlier test's app may have left its own open.
    private val storage = AppHarness.resetSingletons().let { Storage.getInstance(RuntimeEnvironment.getApplication()).storageInterface }

    @Test
    fun surveyAndItsAnswersAreStoredAndReadBack() = runBlocking(Dispatchers.IO) {
        val options = listOf(QuestionOptionModel2(1, "https://media.example/1.png", "Yes"))
        val survey = SurveyModel2("batch-1", "2026-12-01T08:00:00Z", "2026-12-31T08:00:00Z", "P1D", 2,
            listOf(QuestionModel2("q-1", "Was it fun?", options), QuestionModel2("q-2", "Did you learn?", options)),
            "2026-12-17T08:00:00Z", "u-1")
        storage.save(survey)
        assertEquals(survey, storage.loadSurvey())

        storage.insertOrUpdateAnswers2(SurveyAnswerModel2("batch-1", "u-1", "t", listOf(SurveyAnswer2("q-1", 1, "t1"))))
        storage.insertOrUpdateAnswers2(SurveyAnswerModel2("batch-1", "u-1", "t", listOf(SurveyAnswer2("q-2", 3, "t2"))))
        // Two calls, each with one answer, must leave both questions in insertion order under the
        // one cached record.
        assertEquals(listOf("q-1", "q-2"), storage.cachedSurveyAnswers2()!!.answers.map { it.questionReference })

        // A count of 1 removed row shows only the q-1 answer was deleted.
        assertEquals(1L, storage.removeAnswer2With("batch-1", "q-1"))
        assertEquals(listOf("q-2"), storage.queryAnswer2("batch-1")!!.answers.map { it.questionReference })

        // Surveys and answers are cleared in two steps, and the answer cache is checked to be
        // empty only after clearSurvey has run for the batch.
        storage.clearAllSurveys()
        assertNull(storage.loadSurvey())
        storage.clearSurvey("batch-1")
        assertNull(storage.cachedSurveyAnswers2())
    }

    @Test
    fun aRefreshedAchievementReplacesTheStoredOne() = runBlocking(Dispatchers.IO) {
        val locked = AchievementModel(7, null, "level2", "Level 2", "Reach level 2", "level", null, "t", true)
        storage.saveOrUpdate(listOf(locked))
        // Saving the same model again with locked false must leave one row, now unlocked.
        storage.saveOrUpdate(listOf(locked.copy(locked = false)))
        assertFalse(storage.queryAchievements().single().locked)
    }

    @Test
    fun updatingTheUserWithNoneStoredGivesNull() {
        // UserInfoManager logs to Crashlytics, which the app's Firebase provider sets up at start.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())
        val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        val model = UserModel(UserInfoModel("u-1", "Emma", null, null, null, null), listOf(), null)
        // The fresh preferences hold no user info, so updateUser has nothing to update and must
        // return null.
        assertNull(UserInfoManager.updateUser(model, prefs))
    }
}
