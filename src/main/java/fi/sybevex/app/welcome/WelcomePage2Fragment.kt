/*
 * Shows a welcome page where a survey question, a voice prompt and five mood images slide into
 * view, and a tap on any image spins it and then asks the delegate to change page. onCreateView
 * inflates the layout once, caches it and hides every view. onStart then runs animate, whose
 * animators make each view visible as its slide begins. A tap goes through rotateImage and
 * nextPage. nextPage keeps one Timer in a field that onPause cancels, and the timer's task moves
 * to the main thread before calling the delegate.
 */
package fi.sybevex.app.welcome

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import fi.sybevex.app.R
import java.util.Timer
import kotlin.concurrent.schedule
import kotlin.jvm.JvmStatic

class WelcomePage2Fragment : Fragment() {

    /**
     * Cached root view, non-null after the first onCreateView. Later calls return it unchanged, so
     * the lateinit view fields and click listeners are set up only once per instance.
     */
    private var fragmentView: View? = null
    private lateinit var surveyQuestionTextView: TextView
    private lateinit var sayVoiceTextView: TextView
    private lateinit var neutralImageView: ImageView
    private lateinit var cheerfulImageView: ImageView
    private lateinit var happyImageView: ImageView
    private lateinit var sadImageView: ImageView
    private lateinit var angryImageView: ImageView

    /**
     * Holds the single pending page change. It stays null until the first tap and is replaced on
     * every tap, because a cancelled Timer cannot schedule again.
     */
    private var timer: Timer? = null

    /**
     * Set by the owner. While it is null, a tap still spins the image, but the delayed task calls
     * nothing.
     */
    var delegate: WelcomePageViewAdapter? = null

    // Mark: - Fragment Lifecycle

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Only recreate view on new instance, let Fragment manager keep it.
        if (fragmentView == null) {

            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container itself.
            val view = inflater.inflate(R.layout.fragment_welcome_page2, container, false)
            fragmentView = view

            surveyQuestionTextView =
                view.findViewById(R.id.welcomeSurveyQuestionTextView)
            sayVoiceTextView =
                view.findViewById(R.id.welcomeSayVoiceTextView)
            neutralImageView =
                view.findViewById(R.id.welcomeNeutralImageView)
            happyImageView =
                view.findViewById(R.id.welcomeHappyImageView)
            cheerfulImageView =
                view.findViewById(R.id.welcomeCheerfulImageView)
            sadImageView =
                view.findViewById(R.id.welcomeSadImageView)
            angryImageView =
                view.findViewById(R.id.welcomeAngryImageView)

            // Every animated view starts GONE, so nothing is shown until its animator's
            // onAnimationStart in animate makes it VISIBLE.
            surveyQuestionTextView.visibility = View.GONE
            sayVoiceTextView.visibility = View.GONE

            neutralImageView.visibility = View.GONE
            happyImageView.visibility = View.GONE
            cheerfulImageView.visibility = View.GONE
            sadImageView.visibility = View.GONE
            angryImageView.visibility = View.GONE

            // All five image listeners follow the same pattern: start the spin right away, then
            // schedule the page change, so the spin is already running during the 500 ms delay.
            happyImageView.setOnClickListener {
                rotateImage(happyImageView)
                nextPage()
            }

            cheerfulImageView.setOnClickListener {
                rotateImage(cheerfulImageView)
                nextPage()
            }

            neutralImageView.setOnClickListener {
                rotateImage(neutralImageView)
                nextPage()
            }

            sadImageView.setOnClickListener {
                rotateImage(sadImageView)
                nextPage()
            }

            angryImageView.setOnClickListener {
                rotateImage(angryImageView)
                nextPage()
            }

            return view
        } else {
            // The view comes back with its earlier state. onStart still calls animate again, which
            // resets each view to its start offset and slides it in once more.
            return fragmentView
        }
    }

    /**
     * Each tap cancels the previous Timer, so its thread ends and only one page change is asked
     * for, then starts a new one and stores it in the field for onPause to cancel.
     */
    private fun nextPage() {

        timer?.cancel()
        timer = Timer()
        // The task runs on the Timer's own background thread after 500 ms, not on the UI thread.
        timer!!.schedule(500) {

            // Posting to a Handler on the main looper makes the delegate call run on the UI
            // thread.
            val handler = Handler(Looper.getMainLooper())
            handler.post{

                delegate?.goToSecondPage()
            }

        }

    }

    private fun rotateImage(imageView: ImageView) {

        // One turn from 0 to 360 degrees takes 200 ms. repeatCount 10 gives 11 turns, about 2200
        // ms in all, so the spin is still running when the page change is asked for at 500 ms.
        val rotateAnimator = ObjectAnimator.ofFloat(imageView, View.ROTATION, 0f, 360f)
        rotateAnimator.setDuration(200)
        rotateAnimator.repeatCount = 10
        rotateAnimator.start()

    }

    private fun animate() {

        // Happy, neutral and angry start 1000 px to the left of their layout position, while
        // cheerful and sad start 1000 px to the right. All of them reach offset 0 in 700 ms. Every
        // animator starts at once with no delay, so all the slides run together.
        val happyAnimation = ObjectAnimator.ofFloat(happyImageView, View.TRANSLATION_X, -1000f, 0f)
        happyAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The view is shown only when its slide begins, which keeps it hidden until then.
                happyImageView.visibility = View.VISIBLE
            }

            // The remaining callbacks are empty because the AnimatorListener interface requires
            // all four to be implemented.
            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        happyAnimation.duration = 700
        happyAnimation.start()

        val neutralAnimation = ObjectAnimator.ofFloat(neutralImageView, View.TRANSLATION_X, -1000f, 0f)
        neutralAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                neutralImageView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        neutralAnimation.duration = 700
        neutralAnimation.start()

        val angryAnimation = ObjectAnimator.ofFloat(angryImageView, View.TRANSLATION_X, -1000f, 0f)
        angryAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                angryImageView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        angryAnimation.duration = 700
        angryAnimation.start()

        val cheerfulAnimation = ObjectAnimator.ofFloat(cheerfulImageView, View.TRANSLATION_X, 1000f, 0f)
        cheerfulAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                cheerfulImageView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        cheerfulAnimation.duration = 700
        cheerfulAnimation.start()

        val sadAnimation = ObjectAnimator.ofFloat(sadImageView, View.TRANSLATION_X, 1000f, 0f)
        sadAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                sadImageView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        sadAnimation.duration = 700
        sadAnimation.start()

        // The question drops in from 1000 px above its layout position.
        val surveyQuestionAnimation = ObjectAnimator.ofFloat(surveyQuestionTextView, View.TRANSLATION_Y, -1000f, 0f)
        surveyQuestionAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                surveyQuestionTextView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        surveyQuestionAnimation.duration = 700
        surveyQuestionAnimation.start()

        // The voice prompt rises from 5000 px below, so it covers a longer distance than the other
        // views in the same 700 ms and moves faster.
        val sayVoiceAnimation = ObjectAnimator.ofFloat(sayVoiceTextView, View.TRANSLATION_Y, 5000f, 0f)
        sayVoiceAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                sayVoiceTextView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

        })
        sayVoiceAnimation.duration = 700
        sayVoiceAnimation.start()

    }

    override fun onStart() {

        super.onStart()

        // Runs on every start, not just the first, so the entrance animation plays again each time
        // the fragment becomes visible.
        animate()

    }

    override fun onPause() {

        super.onPause()

        // Stops a scheduled page change from firing after the fragment has paused. Because the
        // Timer is cancelled, the next tap in nextPage must create a new one.
        timer?.cancel()

    }

    // Mark: - Companion

    companion object {


        /**
         * JvmStatic lets Java code call WelcomePage2Fragment.newInstance() directly. It takes no
         * arguments and does nothing beyond the plain constructor.
         */
        @JvmStatic
        fun newInstance(
        ): WelcomePage2Fragment {
            return WelcomePage2Fragment()
        }

    }

}
