/*
 * Builds a home card that tells the user there is nothing new of a given type. It is set up like
 * the new-data card, with the same layout and views. Its configure takes only the type and reads
 * the text from string resources, so translation comes from the resource system rather than from
 * in-code lists.
 */
package fi.sybevex.app.ui.main.home.cards.homecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import fi.sybevex.app.R
import fi.sybevex.app.ui.main.home.cards.Card
import fi.sybevex.app.ui.main.home.cards.HomeCardType
import fi.sybevex.app.ui.main.home.cards.match

class HomeCardNoData : Card {
    private var textView: TextView
    private var icon: ImageView

    constructor(context: Context) : super(context) {
        val layout = LayoutInflater.from(context).inflate(R.layout.home_card_layout, this, false)
        this.addView(layout)
        // The views are looked up after addView because findViewById searches only this card's
        // children; configure uses both.
        textView = findViewById(R.id.homeCardTextView)
        icon = findViewById(R.id.homeCardImageView)
        val constraints = ConstraintSet()
        constraints.clone(this)

        constraints.match(layout, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val layout = LayoutInflater.from(context).inflate(R.layout.home_card_layout, this, false)
        this.addView(layout)
        textView = findViewById(R.id.homeCardTextView)
        icon = findViewById(R.id.homeCardImageView)
        val constraints = ConstraintSet()
        constraints.clone(this)

        constraints.match(layout, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val layout = LayoutInflater.from(context).inflate(R.layout.home_card_layout, this, false)
        this.addView(layout)
        textView = findViewById(R.id.homeCardTextView)
        icon = findViewById(R.id.homeCardImageView)
        val constraints = ConstraintSet()
        constraints.clone(this)

        constraints.match(layout, this)
    }

    /**
     * Card that indicates user does not have any new data
     */
    fun configure(type: HomeCardType) {
        textView.text =
                when (type) {
                    // Each type maps to one fixed string. This when has no else, so adding a
                    // HomeCardType member needs a branch here and in the three below.
                    HomeCardType.Message -> context.getString(R.string.no_new_msg)
                    HomeCardType.Achievement -> context.getString(R.string.no_achievements)
                    HomeCardType.Insights -> context.getString(R.string.no_feedback)
                }

        icon.setBackgroundResource(
            when (type) {
                // Achievement uses the same trophy drawable as the new-data card; only Message and
                // Insights have separate no-data icons.
                HomeCardType.Message -> R.drawable.card_no_messages
                HomeCardType.Achievement -> R.drawable.trophy
                HomeCardType.Insights -> R.drawable.card_no_feedback
            }
        )

        // The scales match the new-data card's and are set on every call, so configuring the card
        // for another type undoes the previous scale.
        icon.scaleY = when (type) {
            HomeCardType.Message -> 0.9F
            HomeCardType.Achievement -> 1.0F
            HomeCardType.Insights -> 1.0F
        }
        icon.scaleX = when (type) {
            HomeCardType.Message -> 1F
            HomeCardType.Achievement -> 1F
            HomeCardType.Insights -> 0.9F
        }
    }
}
