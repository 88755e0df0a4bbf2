package fi.sybevex.app.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import fi.sybevex.app.R

/**
 * A simple [Fragment] subclass.
 * Use the [WelcomePage1Fragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WelcomePage1Fragment : Fragment() {


    private lateinit var eddieImageView : ImageView
    private lateinit var welcomeToSybeVexTextView : TextView
    private lateinit var hiTextView : TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_welcone_page1, container, false)
        welcomeToSybeVexTextView = v.findViewById(R.id.welcomeSybeVexTextView)
        eddieImageView = v.findViewById(R.id.welcomeEddieImageView)
        hiTextView = v.findViewById(R.id.hiTextView)
        // Started before the view is attached, so the animations play on the first draw.
        animate()
        return v
    }

    private fun animate() {
        val textSlideAnimation  = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_to_left)
        val topBottomSlideAnimation  = AnimationUtils.loadAnimation(context, R.anim.slide_in_top_to_bottom)
        val scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_anime)
        // Only the image keeps its end state. The two text views return to their layout state when
        // done.
        scaleAnimation.fillAfter = true
        // These durations replace any duration set in the animation resources. The title runs 100
        // ms longer than the image and the greeting.
        textSlideAnimation.duration = 1000
        topBottomSlideAnimation.duration = 1100
        scaleAnimation.duration = 1000

        welcomeToSybeVexTextView.startAnimation(topBottomSlideAnimation)
        eddieImageView.startAnimation(scaleAnimation)
        hiTextView.startAnimation(textSlideAnimation)
    }
    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment WelcomePage1Fragment.
         */
        @JvmStatic
        fun newInstance() = WelcomePage1Fragment()
    }
}
