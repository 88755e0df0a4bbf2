/*
 * Third welcome page: shows three timeline cards and a news text view and, each time the fragment
 * starts, slides them into place together. onCreateView inflates the layout and keeps the four
 * views in lateinit fields. onStart then runs animate, which reads those fields, so it relies on
 * the Fragment lifecycle calling onCreateView first. animate builds one 700 ms translation
 * animator per view and starts all four back to back, so they run in parallel rather than one
 * after another. Each view is made visible only when its own animator begins.
 */
package fi.sybevex.app.welcome

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import fi.sybevex.app.R

/**
 * A simple [Fragment] subclass.
 * Use the [WelcomePage3Fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WelcomePage3Fragment : Fragment() {

    /**
     * Set once per view creation in onCreateView; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var welcomeTimelineCard1: ConstraintLayout
    private lateinit var welcomeTimelineCard2: ConstraintLayout
    private lateinit var welcomeTimelineCard3: ConstraintLayout
    private lateinit var welcomeTimelineNewsTextView: TextView



    /**
     * Returns the inflated root without attaching it (attachToRoot is false), since the fragment
     * manager adds it to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_welcome_page3, container, false)

        welcomeTimelineNewsTextView = view.findViewById(R.id.welcomeTimelineTextView)
        welcomeTimelineCard1 = view.findViewById(R.id.welcome_card_1)
        welcomeTimelineCard2 = view.findViewById(R.id.welcome_card_2)
        welcomeTimelineCard3 = view.findViewById(R.id.welcome_card_3)

        return view
    }

    /**
     * The factory takes no arguments and sets no Bundle, so every instance starts the same.
     */
    companion object {
        @JvmStatic
        fun newInstance() = WelcomePage3Fragment()
    }

    /**
     * onStart runs again whenever the fragment returns to the started state, so the slide-in
     * replays each time from the offsets in animate.
     */
    override fun onStart() {
        super.onStart()
        animate()
    }

    private fun animate() {
        // cards slide down from above, the news text slides up from below
        val card1Mover = ObjectAnimator.ofFloat(welcomeTimelineCard1, View.TRANSLATION_Y, -1000f, 0f).apply {
            // All four animators share this 700 ms duration, so they finish together. The cards
            // start further up one after another, so card 3 covers 2000 px in 700 ms while card 1
            // covers 1000 px, and all land at a translation of 0.
            duration = 700
            addListener(object:Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {
                }
                override fun onAnimationEnd(animator: Animator) {
                }
                override fun onAnimationRepeat(animator: Animator) {
                }
                override fun onAnimationStart(animator: Animator) {
                    // Making the card visible here means a card hidden in the layout appears only
                    // once it is already offset above its final place.
                    welcomeTimelineCard1.visibility = View.VISIBLE
                }
            })
        }
        card1Mover.start()
        val card2Mover = ObjectAnimator.ofFloat(welcomeTimelineCard2, View.TRANSLATION_Y, -1500f, 0f).apply {
            duration = 700
            addListener(object:Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {
                }
                override fun onAnimationEnd(animator: Animator) {
                }
                override fun onAnimationRepeat(animator: Animator) {
                }
                override fun onAnimationStart(animator: Animator) {
                    welcomeTimelineCard2.visibility = View.VISIBLE
                }
            })
        }
        card2Mover.start()
        val card3Mover = ObjectAnimator.ofFloat(welcomeTimelineCard3, View.TRANSLATION_Y, -2000f, 0f).apply {
            duration = 700
            addListener(object:Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {
                }
                override fun onAnimationEnd(animator: Animator) {
                }
                override fun onAnimationRepeat(animator: Animator) {
                }
                override fun onAnimationStart(animator: Animator) {
                    welcomeTimelineCard3.visibility = View.VISIBLE
                }
            })
        }
        card3Mover.start()
        // A positive start offset of 5000 places the text below its resting spot; it moves about 7
        // px per ms to arrive at the same moment as the cards.
        val newsTextMover = ObjectAnimator.ofFloat(welcomeTimelineNewsTextView, View.TRANSLATION_Y, 5000f, 0f).apply {
            duration = 700
            addListener(object:Animator.AnimatorListener {
                override fun onAnimationCancel(animator: Animator) {
                }
                override fun onAnimationEnd(animator: Animator) {
                }
                override fun onAnimationRepeat(animator: Animator) {
                }
                override fun onAnimationStart(animator: Animator) {
                    welcomeTimelineNewsTextView.visibility = View.VISIBLE
                }
            })
        }
        newsTextMover.start()


    }


}
