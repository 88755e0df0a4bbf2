/*
 * Builds the home card shown when a survey is available. Each constructor inflates the
 * survey-available layout, adds it as the card's child, looks up the points text view, and applies
 * match to a constraint set cloned from the card. configure must be called after construction to
 * fill that text from a survey model.
 */
package fi.sybevex.app.ui.main.home.cards.survey

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import fi.sybevex.app.R
import fi.sybevex.app.storage.entities.SurveyModel2
import fi.sybevex.app.ui.main.home.cards.Card
import fi.sybevex.app.ui.main.home.cards.match

class SurveyCardAvailable : Card {

    private lateinit var rewardPointsTextView: TextView

    constructor(context: Context) : super(context) {
        // Inflating with this card as parent gives the view layout params from the card without
        // attaching it, so the addView call below attaches it exactly once.
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_available_layout, this, false)
        this.addView(inflatedView)

        rewardPointsTextView = findViewById(R.id.surveyAvailablePoints)

        // The clone is taken only after addView, so the copied constraints include the new child.
        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_available_layout, this, false)
        this.addView(inflatedView)

        rewardPointsTextView = findViewById(R.id.surveyAvailablePoints)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_available_layout, this, false)
        this.addView(inflatedView)

        rewardPointsTextView = findViewById(R.id.surveyAvailablePoints)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    /**
     * A null model returns early and leaves the earlier text in place. Otherwise the text is the
     * question count, a space, then the localized message, so three questions give "3 " followed
     * by that string.
     */
    fun configure(model: SurveyModel2?) {
        model ?: return
        val questionsCount = model.questions.size
        rewardPointsTextView.text = "$questionsCount ${resources.getString(R.string.question_available_home_message)}"
    }

}
