/*
 * Builds a home card that shows only the loading layout and has no configure step. Each
 * constructor matches one standard view constructor signature. Each one inflates the layout and
 * adds it as a child. It then copies this card's constraints into a ConstraintSet, passes the set
 * to match with the child and this card, and applies the set back.
 */
package fi.sybevex.app.ui.main.home.cards.homecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintSet
import fi.sybevex.app.R
import fi.sybevex.app.ui.main.home.cards.Card
import fi.sybevex.app.ui.main.home.cards.match

class HomeCardLoading : Card {
    constructor(context: Context) : super(context) {
        // Passing this with false lets the inflater take layout parameters from this card without
        // attaching the view, so the addView below adds it exactly once.
        val layout = LayoutInflater.from(context).inflate(R.layout.home_card_loading_layout, this, false)
        this.addView(layout)
        val constraints = ConstraintSet()
        constraints.clone(this)

        constraints.match(layout, this)
        constraints.applyTo(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layout = LayoutInflater.from(context).inflate(R.layout.home_card_loading_layout, this, false)
        this.addView(layout)
        val constraints = ConstraintSet()
        constraints.clone(this)

        constraints.match(layout, this)
        constraints.applyTo(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val layout = LayoutInflater.from(context).inflate(R.layout.home_card_loading_layout, this, false)
        this.addView(layout)
        val constraints = ConstraintSet()
        constraints.clone(this)

        constraints.match(layout, this)
        constraints.applyTo(this)
    }
}
