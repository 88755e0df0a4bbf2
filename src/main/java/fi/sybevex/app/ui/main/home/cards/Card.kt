/*
 * Declares an open ConstraintLayout card with the standard view constructors and an overridable
 * animation hook.
 */
package fi.sybevex.app.ui.main.home.cards

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

open class Card : ConstraintLayout {

    constructor(context: Context): super(context) {}
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {}

    /**
     * Empty by default, so calling it on a plain Card has no visible effect.
     */
    open fun animateCard() {}
}
