/*
 * Builds the thank-you card. Each constructor inflates the thanks layout, adds it to the card,
 * keeps its text view, and applies match to a constraint set cloned from the card.
 * generateRandomText fills that view from MotivationCardManager, and animateCard fades it in.
 */
package fi.sybevex.app.ui.main.home.cards.survey

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import fi.sybevex.app.R
import fi.sybevex.app.ui.main.home.cards.Card
import fi.sybevex.app.ui.main.home.cards.match
import fi.sybevex.app.utilities.MotivationCardManager

class SurveyCardThanks : Card {

    /**
     * Set by every constructor after addView; both generateRandomText and animateCard act on it.
     */
    private lateinit var thankCardTextView: TextView

    constructor(context: Context) : super(context) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_thanks_card_layout, this, false)
        this.addView(inflatedView)

        thankCardTextView = findViewById(R.id.surveyThanksTextView)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_thanks_card_layout, this, false)
        this.addView(inflatedView)

        thankCardTextView = findViewById(R.id.surveyThanksTextView)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_thanks_card_layout, this, false)
        this.addView(inflatedView)

        thankCardTextView = findViewById(R.id.surveyThanksTextView)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    /**
     * Each call replaces the shown text with whatever MotivationCardManager.getRandomText returns.
     */
    fun generateRandomText() {
        thankCardTextView.text = MotivationCardManager.getRandomText()
    }

    /**
     * Sets alpha to 0 and raises it to 1 over 1000 ms, so the text fades in from invisible on
     * every call.
     */
    override fun animateCard() {
        ObjectAnimator.ofFloat(thankCardTextView, View.ALPHA, 0f, 1f).apply {
            duration = 1000
        }.start()
    }

}
