/*
 * Pages through the current survey's questions, with one QuestionFragment per position. The
 * adapter is each fragment's OptionSelectedListener and forwards its events to hostCallback2,
 * adding the question total. The survey must be set before pages are built, because the count and
 * every page read it. currentIndex marks the question that the next selected option answers.
 */
package fi.sybevex.app.ui.main.question

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import fi.sybevex.app.interfaces.OptionSelectedListener
import fi.sybevex.app.interfaces.QuestionHostInterface2
import fi.sybevex.app.storage.entities.QuestionOptionModel2
import fi.sybevex.app.storage.entities.SurveyModel2

class QuestionPagerAdapter(fm: FragmentManager):
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT),
        OptionSelectedListener {
    var survey: SurveyModel2? = null
    var currentIndex:Int = 0
    var hostCallback2: QuestionHostInterface2? = null

    override fun getItem(position: Int): Fragment {
        val fragment = QuestionFragment.newInstance()
        fragment.hostCallback = this
        fragment.question = survey?.questions?.get(position)
        // The undo button is hidden only on the first page.
        fragment.isUndoButtonHidden = position == 0
        fragment.currentPosition = position
        fragment.totalSize = survey?.questions?.size ?: 0
        val reference = fragment.question?.reference ?: ""
        // Fires when the fragment is created, with an empty reference if the question has none.
        hostCallback2?.onCurrentQuestionBecomeVisible(reference)
        return fragment
    }

    override fun getCount(): Int {
        return survey?.questions?.size ?: 0
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }

    override fun onOptionSelected(option: QuestionOptionModel2) {
        val questionBatchId = survey?.id
        val reference = survey?.questions?.get(currentIndex)?.reference
        // Without a survey id or a reference for the current question, the selection is ignored
        // and currentIndex stays put.
        if (questionBatchId.isNullOrEmpty() || reference.isNullOrEmpty()) {
            return
        }
        val total = survey?.questions?.size ?: 0
        hostCallback2?.onAnswerSelected(listOf(option.value), total)
        currentIndex++
        if (currentIndex >= total) {
            currentIndex = total - 1
        }
    }

    /**
     * Skipping does not advance currentIndex; only an accepted selection does.
     */
    override fun onQuestionSkipped(questionId: String?) {
        val total = survey?.questions?.size ?: 0
        hostCallback2?.onQuestionSkipped(total, questionId)
    }

    override fun onUndo(questionId: String?) {
        hostCallback2?.onUndo(questionId)
    }

    override fun onSurveyClosed(questionId: String?) {
        hostCallback2?.onSurveyClosed(questionId)
    }
}
