/*
 * Builds a home card that announces new messages, achievements or feedback cards, with a count.
 * Each constructor inflates the shared card layout, adds it as a child and then looks up its text
 * and image views. A caller then calls configure with the count and the type. Configure picks that
 * type's phrase list for the device language from one of three maps, sets the icon drawable and
 * scale, and builds the text from the list and the count.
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
import java.util.Locale

class HomeCardNew : Card {
    /**
     * Assigned in each constructor from the inflated layout; configure writes to this view and to
     * icon.
     */
    private var textView: TextView
    private var icon: ImageView

    // For the English translations
    private val newAchievementTextEn = arrayListOf(
        "You have unlocked",
        "new achievement!",
        "new achievements!"
    )

    // For the Finnish translations
    private val newAchievementTextFi = arrayListOf(
        "Olet avannut",
        "uuden saavutuksen!",
        "uutta saavutusta!"
    )

    // For the Spanish translations
    private val newAchievementTextEs = arrayListOf(
        "Ha desbloquead",
        "nuevo logro!",
        "nuevos logros!"
    )

    /**
     * Keyed by language code. Each list is a lead-in, a singular phrase and a plural phrase, which
     * configure joins around the count.
     */
    private val localeTextAchievement: Map<String, ArrayList<String>> = mapOf(
        "en" to newAchievementTextEn,
        "fi" to newAchievementTextFi,
        "es" to newAchievementTextEs
    )

    // For the English translations
    private val newInsightsTextEn = arrayListOf(
        "New feedback card available",
        "New feedback cards available"
    )

    // For the Finnish translations
    private val newInsightsTextFi = arrayListOf(
        "Sinulla on uusi palautekortti",
        "Sinulla on uusia palautekortteja"
    )

    // For the Spanish translations
    private val newInsightsTextEs = arrayListOf(
        "Tiene una nueva tarjeta de retroalimentación",
        "Tiene nuevas tarjetas de retroalimentación"
    )

    /**
     * Each list has only two entries, singular then plural, and no count in the text; configure
     * tells the two shapes apart by list size.
     */
    private val localeTextInsights: Map<String, ArrayList<String>> = mapOf(
        "en" to newInsightsTextEn,
        "fi" to newInsightsTextFi,
        "es" to newInsightsTextEs
    )

    // For the English translations
    private val newMesgTextEn = arrayListOf(
        "You have",
        "new message!",
        "new messages!"
    )

    // For the Finnish translations
    private val newMesgTextFi = arrayListOf(
        "Sinulla on",
        "uusi viesti!",
        "uutta viestiä!"
    )

    // For the Spanish translations
    private val newMesgTextEs = arrayListOf(
        "Tiene",
        "mensaje nuevo!",
        "mensajes nuevos!"
    )

    /**
     * These lists have the same three-part shape as the achievement lists, so configure formats
     * both the same way.
     */
    private val localeTextMessages: Map<String, ArrayList<String>> = mapOf(
        "en" to newMesgTextEn,
        "fi" to newMesgTextFi,
        "es" to newMesgTextEs
    )

    constructor(context: Context) : super(context) {
        val layout = LayoutInflater.from(context).inflate(R.layout.home_card_layout, this, false)
        this.addView(layout)
        // The lookups run after addView because findViewById searches only this card's own
        // children.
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
     * Card that indicates user has new data
     */
    fun configure(size: Int, type: HomeCardType) {
        // The key is the default locale's language code. A code other than en, fi or es gives
        // null, and then the text view keeps its previous text. None of these when expressions has
        // an else, so adding a HomeCardType member needs a branch in each one.
        val text = when (type) {
            HomeCardType.Message -> localeTextMessages[Locale.getDefault().language ?: "en"]
            HomeCardType.Achievement -> localeTextAchievement[Locale.getDefault().language ?: "en"]
            HomeCardType.Insights -> localeTextInsights[Locale.getDefault().language ?: "en"]
        }

        // The drawable is set as the view background, not as its image content.
        icon.setBackgroundResource(
            when (type) {
                HomeCardType.Message -> R.drawable.card_new_messages
                HomeCardType.Achievement -> R.drawable.trophy
                HomeCardType.Insights -> R.drawable.card_new_feedback
            }
        )

        // Both scales are set on every call, so a card reused for another type loses the old
        // scale. Message is shrunk to 0.9 vertically and Insights to 0.9 horizontally.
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

        // Example: Message with size 3 in English gives "You have 3 new messages!". Insights with
        // size 1 gives "New feedback card available". A size of 0 takes the singular form, so it
        // gives "You have 0 new message!".
        text?.let {
            // Two-entry lists are singular and plural: a size of 0 or 1 picks entry 0, and 2 or
            // more picks entry 1. Three-entry lists are a lead-in, then the count with the singular
            // or plural phrase.
            textView.text = if (it.size == 3) "${it[0]} $size ${if (size > 1) it[2] else it[1]}"
                else if (size > 1) it[1] else it[0]
        }
    }
}
