package fi.sybevex.app.ui.main.home.cards

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Mirrors ConstraintLayout's three constructors so it can be built from code or inflated from XML.
 */
open class BaseDynamicCard : ConstraintLayout {
    constructor(context: Context): super(context) {}
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {}
}
