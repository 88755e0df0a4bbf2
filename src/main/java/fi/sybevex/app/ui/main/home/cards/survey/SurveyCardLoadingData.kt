/*
 * A Card subclass that passes each of the three view constructors straight to Card and adds no
 * layout or behaviour of its own.
 */
package fi.sybevex.app.ui.main.home.cards.survey

import android.content.Context
import android.util.AttributeSet

import fi.sybevex.app.ui.main.home.cards.Card

class SurveyCardLoadingData : Card {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

}
