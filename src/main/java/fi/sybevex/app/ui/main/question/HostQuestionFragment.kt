/*
 * Shows a survey's questions as pages in a pager that cannot be swiped, with a dot indicator, and
 * takes the answer, skip, undo and close callbacks from the question pages. It tracks the current
 * question in questionIndex, which runs alongside the pager's current item, and counts answered
 * questions in numberOfAnswers. Each answer is saved through the view model on an IO coroutine,
 * then the counters and pager are updated on the main thread. Past the last page the shared view
 * model sends the cached answers, resets the survey and adds numberOfAnswers to the user score
 * before navigating back. Closing the survey or pressing back clears the cached answers instead.
 */
package fi.sybevex.app.ui.main.question

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import fi.sybevex.app.MainSharedViewModel
import fi.sybevex.app.R
import fi.sybevex.app.extensions.isoDate
import fi.sybevex.app.extensions.MSAnalytics
import fi.sybevex.app.interfaces.QuestionHostInterface2
import fi.sybevex.app.storage.entities.SurveyAnswer2
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.utilities.FragmentType
import fi.sybevex.app.utilities.NoSwipePager
import fi.sybevex.app.utilities.UXOrganizer
import fi.sybevex.app.utilities.ViewModelFactoryWithDatabaseApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date

class HostQuestionFragment : Fragment(), QuestionHostInterface2 {

    companion object {
        @JvmStatic
        fun newInstance(): HostQuestionFragment {
            return HostQuestionFragment()
        }
    }

    private lateinit var sharedViewModel: MainSharedViewModel
    private lateinit var viewModel: QuestionHostViewModel
    /**
     * Set by onCurrentQuestionBecomeVisible and read only for the analytics event sent on back
     * press.
     */
    private var selectedQuestionId: String = ""
    private lateinit var viewPager: NoSwipePager
    private lateinit var dotsIndicator: SpringDotsIndicator
    private var surveyId: String? = null
    private var survey: SurveyModel2? = null
    /**
     * Parent of every save coroutine, including their main-thread follow-ups, so cancelling it
     * stops them all.
     */
    private val viewModelJob = Job()
    private val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)
    /**
     * Counts questions with at least one selected value, not single values: an answer with values
     * [1, 3] adds 1.
     */
    var numberOfAnswers = 0
    /**
     * Index into survey.questions. Answers and skips move it forward, undo moves it back, and
     * closing the survey resets it to 0.
     */
    var questionIndex = 0
    // Indices of the questions counted in numberOfAnswers, so undo takes back only those.
    private val answeredQuestions = mutableSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so other fragments share the same instance. It throws if the
        // fragment is not attached.
        this.sharedViewModel =  ViewModelProvider(activity ?: throw Exception("Invalid Activity")).get(MainSharedViewModel::class.java)
        // The factory takes its storage and app from the shared model, so sharedViewModel must be
        // assigned first.
        this.viewModel =  ViewModelProvider(this, ViewModelFactoryWithDatabaseApplication(sharedViewModel.storage, sharedViewModel.app)).get(QuestionHostViewModel::class.java)
        // The answer count starts once per survey, not on every start, so a return from the
        // background keeps the answers given so far.
        this.numberOfAnswers = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_host_question, container, false)
        val adapter = QuestionPagerAdapter(childFragmentManager)
        adapter.hostCallback2 = this
        // If the arguments carry no survey, adapter.survey is left unset and surveyId stays null,
        // so initAnswers does nothing.
        this.survey = HostQuestionFragmentArgs.fromBundle(requireArguments()).survey
        this.survey?.let {
            adapter.survey = it }
            this.surveyId = this.survey?.id
            this.viewPager = view.findViewById(R.id.question_pager)
            this.viewPager.adapter = adapter
            this.dotsIndicator = view.findViewById(R.id.dots_indicator)
            this.dotsIndicator.setViewPager(viewPager)
            // init
            initAnswers()
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as the lifecycle owner to addCallback removes this callback when
        // the fragment is destroyed.
        val backPressedOverride = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Logs the visible question's id. closeSurvey then logs a second close event with
                // the current question's reference.
                MSAnalytics.trackSurveyClosed(selectedQuestionId)
                closeSurvey()
                findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedOverride)
    }

    override fun onStart() {
        super.onStart()
        UXOrganizer.getInstance(this.context)?.layoutFor(FragmentType.Questions)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A save still running when the survey is left must not page or navigate afterwards.
        viewModelJob.cancel()
    }

    override fun onCurrentQuestionBecomeVisible(questionId: String) {
       this.selectedQuestionId = questionId
    }

    /**
     * values are the selected option values for the current question, and size is the number of
     * questions, which nextQuestion uses to spot the last page.
     */
    override fun onAnswerSelected(values: List<Int>, size: Int) {
        Timber.i("tracex - onAnswerSelected with $values")
        val questionId = this.survey?.questions?.get(this.questionIndex)?.reference
        val surveyId = this.survey?.id
        if (surveyId.isNullOrEmpty() || questionId.isNullOrEmpty()) {
            Timber.i("trace - failed to save questions answers")
            return
        }
        val question = this.survey?.questions?.get(this.questionIndex)?.title
        Timber.i("tracex - onAnswerSelected question $question")
        // One SurveyAnswer2 is made per value, all with the same question reference, each stamped
        // with the time it was built.
        val surveyAnswers = values.map { SurveyAnswer2(questionId, it, Date().isoDate()) }
        coroutineScope.launch {
            this@HostQuestionFragment.viewModel.surveyAnswer2(surveyId, surveyAnswers)
            // The counters and the pager are changed only on the main thread, after the save
            // returns.
            launch(Dispatchers.Main) {
                if (surveyAnswers.isNotEmpty()) {
                    this@HostQuestionFragment.numberOfAnswers += 1
                    this@HostQuestionFragment.answeredQuestions.add(this@HostQuestionFragment.questionIndex)
                }
                nextQuestion(size)
                // The index advances after paging, so on the last page it is still incremented
                // after the back navigation has been started.
                this@HostQuestionFragment.questionIndex += 1
            }
        }
    }

    override fun onQuestionSkipped(size: Int, questionId: String?) {
        val reference = this.survey?.questions?.get(this.questionIndex)?.reference
        MSAnalytics.trackQuestionSkipped(reference ?: "")
        // A skip adds nothing to answeredQuestions, so undoing it leaves numberOfAnswers
        // unchanged.
        this.questionIndex += 1
        nextQuestion(size)
    }

    override fun onSurveyClosed(questionId: String?) {
        Timber.i("childView close survey")
        closeSurvey()
        findNavController().popBackStack()
    }

    override fun onUndo(questionId: String?) {
        val reference = this.survey?.questions?.get(this.questionIndex)?.reference
        // Read before the index is decremented, so it names the question the undo steps back to,
        // whose saved answer is removed below.
        val previousReference = this.survey?.questions?.get(this.questionIndex - 1)?.reference
        MSAnalytics.trackSurveyUndo(reference ?: "")
        previousQuestion()
        // Only a counted answer is taken back, not a skip, so the count never goes below 0.
        if (this.answeredQuestions.remove(this.questionIndex - 1)) {
            this.numberOfAnswers -= 1
        }
        this.questionIndex -= 1
        this.viewModel.removeAnswer(this.surveyId, previousReference)
    }

    // INTERNAL
    private fun closeSurvey() {
        val reference = this.survey?.questions?.get(this.questionIndex)?.reference
        MSAnalytics.trackSurveyClosed(reference ?: "")
        // The cached answers are dropped without being sent to the backend.
        this.sharedViewModel.clearCachedAnswers()
        this.questionIndex = 0
    }

    private fun initAnswers() {
        this.surveyId?.let {
            if (it.isNotEmpty()) {
                Timber.i("init answers")
                coroutineScope.launch {
                    // Saves an empty answer list for the survey before any question is answered.
                    this@HostQuestionFragment.viewModel.surveyAnswer2(it, emptyList())
                } }
        }
    }

    internal fun nextQuestion(numberOfQuestions: Int) {
        val currentItem = this.viewPager.currentItem
        // With 5 questions, currentItem 4 finishes the survey, while currentItem 2 moves the pager
        // to page 3.
        if (currentItem == numberOfQuestions - 1) {
            this.sharedViewModel.sendCachedAnswersToBackend2()
            this.sharedViewModel.resetSurvey()
            this.dotsIndicator.visibility = View.GONE
            // add user rep
            this.sharedViewModel.updateUserScore(this.numberOfAnswers)
            findNavController().popBackStack()
            return
        }
        this.viewPager.currentItem = currentItem + 1
    }

    private fun previousQuestion() {
        val currentItem = this.viewPager.currentItem
        // On the first page the pager stays where it is, but onUndo still lowers questionIndex.
        if (currentItem > 0) {
            this.viewPager.currentItem = currentItem - 1
        }
    }

}
