/*
 * Adds nothing to ConstraintLayout: its three constructors only forward to the superclass, so it
 * can be created from code or from XML.
 */
package fi.sybevex.app.ui.main.home.cards.keyIndicators

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

class KeyIndicatorContainer : ConstraintLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)
}
