/*
 * Builds the survey loading card. Each of its three constructors inflates the loading layout, adds
 * it as the card's child, keeps its progress bar, and applies match to a constraint set cloned
 * from the card. The class has no methods beyond construction.
 */
package fi.sybevex.app.ui.main.home.cards.survey

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintSet

import fi.sybevex.app.R
import fi.sybevex.app.ui.main.home.cards.Card
import fi.sybevex.app.ui.main.home.cards.match

class SurveyCardLoading : Card {

    /**
     * lateinit because every constructor assigns it right after addView; findViewById searches
     * only views already added to the card.
     */
    private lateinit var loadingIndicator: ProgressBar

    /**
     * The three constructors follow View's standard forms, so the card can be built from code or
     * from XML, with attributes and a default style.
     */
    constructor(context: Context) : super(context) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_loading_layout, this, false)
        this.addView(inflatedView)

        loadingIndicator = findViewById(R.id.surveyCardProgressBar)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_loading_layout, this, false)
        this.addView(inflatedView)

        loadingIndicator = findViewById(R.id.surveyCardProgressBar)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_loading_layout, this, false)
        this.addView(inflatedView)

        loadingIndicator = findViewById(R.id.surveyCardProgressBar)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

}
