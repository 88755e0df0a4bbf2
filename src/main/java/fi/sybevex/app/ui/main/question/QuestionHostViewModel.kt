/*
 * Saves, removes and clears survey answers for the question screens through StorageInterface.
 * surveyAnswer2 writes on the caller's thread, while removeAnswer and clearSurvey launch on an IO
 * coroutine scope owned by viewModelJob. The user whose answers are saved is read from the default
 * shared preferences once and then kept in activeUser. numberOfAnswers counts every save attempt
 * made by this instance.
 */
package fi.sybevex.app.ui.main.question

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import fi.sybevex.app.extensions.isoDate
import fi.sybevex.app.extensions.timeIntervalSince1970
import fi.sybevex.app.storage.StorageInterface
import fi.sybevex.app.storage.entities.SurveyAnswer2
import fi.sybevex.app.storage.entities.SurveyAnswerModel2
import fi.sybevex.app.storage.entities.User
import fi.sybevex.app.utilities.UserInfoManager
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

class QuestionHostViewModel(
        val storage: StorageInterface,
        val app: Application):
        AndroidViewModel(app) {
    /**
     * Parent job of coroutineScope; cancelling it cancels any removal or clear still running.
     */
    private var viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)

    private val sharedPreference: SharedPreferences by lazy {
        PreferenceManager.getDefaultSharedPreferences(app)
    }

    var activeUser: User? = null
    private var answerStartTime: Double = Date().timeIntervalSince1970()
    private var numberOfAnswers: Int = 0

    fun surveyAnswer2(surveyId:String, answers: List<SurveyAnswer2>) {
        Timber.i("TaskThread ${Thread.currentThread().name}")
        // Resolves the user only while activeUser is null, so later calls reuse it. If no user is
        // stored, the answer is dropped and numberOfAnswers does not grow.
        activeUser = activeUser ?: UserInfoManager.getUserInfo(sharedPreference)
        val user = activeUser ?: return
        val insert = storage.insertOrUpdateAnswers2(SurveyAnswerModel2(surveyId, user.id, Date().isoDate(), answers))
        // The storage call returns -1 when the write fails; any other value counts as saved.
        if (insert != -1L) {
            Timber.i("answer saved")
        } else {
            Timber.e("answer Failed to saved")
        }
        // Incremented after a failed write as well as a successful one.
        numberOfAnswers++
    }

    fun removeAnswer(questionBatchId: String?, questionId: String?) {
        // A null or empty id on either side returns without touching storage.
        if (questionBatchId.isNullOrEmpty() || questionId.isNullOrEmpty()) {
            return
        }
        coroutineScope.launch {
            val count = storage.removeAnswer2With(questionBatchId, questionId)
            Timber.i("trace - survey answer cleared $count")
        }
    }

    fun clearSurvey(id: String?) {
        // A null or empty survey id returns without launching anything.
        if (id.isNullOrEmpty()) {
            return
        }
        coroutineScope.launch {
            val clear = storage.clearSurvey(id)
            Timber.i("survey cleared $clear")
        }
    }
}
