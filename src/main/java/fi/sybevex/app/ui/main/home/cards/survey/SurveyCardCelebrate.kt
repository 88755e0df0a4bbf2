/*
 * Builds the celebration card. Each constructor inflates the celebration layout, adds it to the
 * card, keeps the level image and the congratulations title, and applies match to a constraint set
 * cloned from the card. config picks the level image by resource name, and animateCard pulses the
 * title while spinning the image.
 */
package fi.sybevex.app.ui.main.home.cards.survey

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet

import fi.sybevex.app.R
import fi.sybevex.app.ui.main.home.cards.Card
import fi.sybevex.app.ui.main.home.cards.match

class SurveyCardCelebrate : Card {

    /**
     * Set by every constructor; config and animateCard both act on it.
     */
    private lateinit var levelImageView: ImageView
    private lateinit var congrats: TextView

    constructor(context: Context) : super(context) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_celebrate_layout, this, false)
        this.addView(inflatedView)

        levelImageView = findViewById(R.id.surveyLevelImageView)
        congrats = findViewById(R.id.congratsTitle)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_celebrate_layout, this, false)
        this.addView(inflatedView)

        levelImageView = findViewById(R.id.surveyLevelImageView)
        congrats = findViewById(R.id.congratsTitle)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val inflatedView = LayoutInflater.from(this.context).inflate(R.layout.survey_card_celebrate_layout, this, false)
        this.addView(inflatedView)

        levelImageView = findViewById(R.id.surveyLevelImageView)
        congrats = findViewById(R.id.congratsTitle)

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)
        constraintSet.match(inflatedView, this)
    }

    fun config(level: Int) {
        val packageName = context?.packageName
        // Resolves the drawable named number_<level> at runtime
        val levelResourceID = resources.getIdentifier("@drawable/number_$level", null, packageName)
        levelImageView.setImageResource(levelResourceID)
    }

    /**
     * Both animators start together. The scale holders give only an end value, so the title starts
     * from its current scale. With REVERSE and two repeats it runs up, down, up over 3 × 700 ms
     * and ends at 1.3. The rotation uses the default restart mode, so the image makes three full
     * turns over 3 × 1000 ms.
     */
    override fun animateCard() {
        val scaleXHolders = PropertyValuesHolder.ofFloat("scaleX", 1.3f)
        val scaleYHolders = PropertyValuesHolder.ofFloat("scaleY", 1.3f)

        ObjectAnimator.ofPropertyValuesHolder(congrats, scaleXHolders, scaleYHolders).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = 2
            duration = 700
        }.start()

        val rotate = ObjectAnimator.ofFloat(levelImageView, ImageView.ROTATION, 0f, 360f).apply {
            duration = 1000
            repeatCount = 2
        }
        rotate.start()

    }

}
