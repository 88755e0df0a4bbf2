/*
 * Hosts a survey card that shows one inflated sub-card at a time, chosen by currentState.
 * Assigning a new state fades out the sub-view tagged with the old state. It then makes the new
 * state's sub-view visible, sliding it in and starting its card animation when the slide ends.
 * Callers pass data to the sub-cards through configureSurveyCard and setNext, and the empty state
 * shows nothing.
 */
package fi.sybevex.app.ui.main.home.cards.survey

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.cardview.widget.CardView
import androidx.core.view.children
import fi.sybevex.app.R
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.ui.main.home.cards.Card

class SurveyCardView: CardView {

    /**
     * The state starts at empty, so the setter ignores the constructors' assignment of empty.
     * Leaving empty is not animated, but every later change is: empty→loading just shows the
     * loading card, while loading→noData fades loading out and slides noData in. Assigning the
     * current state again does nothing.
     */
    var currentState = SurveyCardState.empty
        set(value) {
            if (value != field) {
                val lastState = field
                // The old state is hidden before the field changes, because hide matches views
                // against the state it is given.
                hide(lastState)
                field = value
                switchState(currentState, lastState != SurveyCardState.empty)
            }
        }

    /**
     * These are looked up once in the constructor, and each must be a Card so that show can call
     * animateCard on it.
     */
    private lateinit var surveyLoading: SurveyCardLoading
    private lateinit var surveyNoData: SurveyCardNoData
    private lateinit var surveyLoadingData: SurveyCardLoadingData
    private lateinit var surveyAvailable: SurveyCardAvailable
    private lateinit var surveyThanks: SurveyCardThanks
    private lateinit var surveyCelebrate: SurveyCardCelebrate
    /**
     * This is the container whose tagged children hide scans. It is found inside the inflated
     * layout.
     */
    private lateinit var surveyCardView: CardView

    constructor(context: Context): super(context){
        // The layout is inflated without attaching and then added as a child, so every
        // findViewById below must come after this line.
        addView(LayoutInflater.from(context).inflate(R.layout.user_survey_card_layout, this, false))
        surveyLoading = findViewById(R.id.surveyCardLoading)
        surveyNoData = findViewById(R.id.surveyCardNoData)
        surveyLoadingData = findViewById(R.id.surveyCardLoadingData)
        surveyAvailable = findViewById(R.id.surveyCardAvailable)
        surveyThanks = findViewById(R.id.surveyCardThanks)
        surveyCelebrate = findViewById(R.id.surveyCardCelebrate)
        surveyCardView = findViewById(R.id.homeSurveyCard)
        currentState = SurveyCardState.empty
    }

    /**
     * Same setup as the one-argument constructor, used when inflating from XML.
     */
    constructor(context: Context, attr: AttributeSet?): super(context, attr){
        addView(LayoutInflater.from(context).inflate(R.layout.user_survey_card_layout, this, false))
        surveyLoading = findViewById(R.id.surveyCardLoading)
        surveyNoData = findViewById(R.id.surveyCardNoData)
        surveyLoadingData = findViewById(R.id.surveyCardLoadingData)
        surveyAvailable = findViewById(R.id.surveyCardAvailable)
        surveyThanks = findViewById(R.id.surveyCardThanks)
        surveyCelebrate = findViewById(R.id.surveyCardCelebrate)
        surveyCardView = findViewById(R.id.homeSurveyCard)
        currentState = SurveyCardState.empty
    }

    /**
     * Same setup again, with a default style attribute.
     */
    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int): super(context, attr, defStyleAttr){
        addView(LayoutInflater.from(context).inflate(R.layout.user_survey_card_layout, this, false))
        surveyLoading = findViewById(R.id.surveyCardLoading)
        surveyNoData = findViewById(R.id.surveyCardNoData)
        surveyLoadingData = findViewById(R.id.surveyCardLoadingData)
        surveyAvailable = findViewById(R.id.surveyCardAvailable)
        surveyThanks = findViewById(R.id.surveyCardThanks)
        surveyCelebrate = findViewById(R.id.surveyCardCelebrate)
        surveyCardView = findViewById(R.id.homeSurveyCard)
        currentState = SurveyCardState.empty
    }

    /**
     * Only the available-survey sub-card receives the model, and the visible state does not
     * change.
     */
    fun configureSurveyCard(model: SurveyModel2) {
        surveyAvailable.configure(model)
    }

    /**
     * Showing the celebration sub-card still requires setting currentState to celebration.
     */
    fun setNext(level: Int) {
        surveyCelebrate.config(level)
    }


    /**
     * startFrom is always -1 here, so animated changes always slide in from right to left.
     */
    private fun switchState(state: SurveyCardState, animated: Boolean){
        when(state) {
            SurveyCardState.empty -> {}
            SurveyCardState.loading -> {
                show(surveyLoading, -1, animated)
            }
            SurveyCardState.noData -> {
                show(surveyNoData, -1, animated)
            }
            SurveyCardState.loadingData -> {
                show(surveyLoadingData, -1, animated)
            }
            SurveyCardState.surveyAvailable -> {
                show(surveyAvailable, -1, animated)
            }
            SurveyCardState.thankYou -> {
                // New text is generated each time thankYou is entered, before the card becomes
                // visible.
                surveyThanks.generateRandomText()
                show(surveyThanks, -1, animated)
            }
            SurveyCardState.celebration -> {
                show(surveyCelebrate, -1, animated)
            }
        }
    }

    /**
     * Fades out, over 500 ms, only children that are not gone and whose tag as a string equals the
     * state's value as a string. Alpha is left at 0 and visibility is not changed, so show must
     * reset alpha, which it does.
     */
    private fun hide(state: SurveyCardState) {

        for (view in surveyCardView.children) {
            if (view.tag != null && view.visibility != GONE) {
                if (state.value.toString() == view.tag.toString()) {
                    val flicker = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                    val animation = ObjectAnimator.ofPropertyValuesHolder(view, flicker)
                    animation.duration = 500
                    animation.start()
                }
            }
        }
    }

    /**
     * The view becomes visible and opaque at once. When animated, the end listener of the chosen
     * slide applies this again and calls animateCard. A negative startFrom picks right-to-left,
     * otherwise left-to-right. When animated is false, no slide runs and animateCard is not
     * called.
     */
    private fun <T: Card> show(view: T, startFrom: Int, animated: Boolean) {
        val slideInFromRightToLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_to_left)
        val slideInFromLeftToRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left_to_right)
        view.visibility = VISIBLE
        view.alpha = 1f
        slideInFromRightToLeft.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = VISIBLE
                view.alpha = 1f
                view.animateCard()
            }
        })
        slideInFromLeftToRight.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = VISIBLE
                view.alpha = 1f
                view.animateCard()
            }
        })

        if (animated){
            if (startFrom < 0) {
                view.startAnimation(slideInFromRightToLeft)
            }
            else {
                view.startAnimation(slideInFromLeftToRight)
            }
        }
    }
}
