/*
 * Shows one home-screen card that switches between loading, no-data and new-data panels, driven by
 * a state property. Setting currentState fades out the children of the inner card that are tagged
 * with the old state's value. It then makes the new state's panel visible, sliding it in unless
 * the old state was empty. setCardType picks the card colour, configures the no-data panel and
 * stores the type that configureNewCard later passes to the new-data panel, so it should be called
 * first.
 */
package fi.sybevex.app.ui.main.home.cards.homecard

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import fi.sybevex.app.R
import fi.sybevex.app.ui.main.home.cards.Card
import fi.sybevex.app.ui.main.home.cards.HomeCardType
import timber.log.Timber

class HomeCardView : CardView {
    /**
     * Defaults to Message, which configureNewCard passes on if setCardType was never called.
     */
    private var cardType = HomeCardType.Message
    private lateinit var loading: HomeCardLoading
    private lateinit var noData: HomeCardNoData
    private lateinit var newAvailable: HomeCardNew
    /**
     * The inner card whose direct children hide scans by tag; each constructor finds it before any
     * state change can reach hide.
     */
    private lateinit var cardView: CardView

    /**
     * Changes only on a different value, so setting the same state twice does nothing. From empty
     * the new panel appears without a slide; from any other state it slides in. Example: empty to
     * loading shows the loading panel at once, then loading to newData fades the loading-tagged
     * child and slides in the new-data panel.
     */
    var currentState: HomeCardState = HomeCardState.empty
        set(newState) {
            val oldState = field
            if (newState != oldState) {
                hide(oldState)
                field = newState

                val oldWasEmpty = oldState == HomeCardState.empty
                switchState(newState, !oldWasEmpty)
            }
        }

    constructor(context: Context) : super(context) {
        // The layout is inflated without attaching and then added, so it becomes this view's first
        // child, the one setCardType colours. The currentState assignment below equals the initial
        // value, so its setter does nothing.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.user_home_card_layout, this, false))
        loading = findViewById(R.id.cardLoading)
        noData = findViewById(R.id.cardNoData)
        newAvailable = findViewById(R.id.cardNew)
        cardView = findViewById(R.id.homeCard)
        currentState = HomeCardState.empty
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.user_home_card_layout, this, false))
        loading = findViewById(R.id.cardLoading)
        noData = findViewById(R.id.cardNoData)
        newAvailable = findViewById(R.id.cardNew)
        cardView = findViewById(R.id.homeCard)
        currentState = HomeCardState.empty
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(LayoutInflater.from(getContext()).inflate(R.layout.user_home_card_layout, this, false))
        loading = findViewById(R.id.cardLoading)
        noData = findViewById(R.id.cardNoData)
        newAvailable = findViewById(R.id.cardNew)
        cardView = findViewById(R.id.homeCard)
        currentState = HomeCardState.empty
    }

    /**
     * Colours the first child, the inflated layout root, by type; if there is no child, the colour
     * step is skipped.
     */
    fun setCardType(type: HomeCardType) {
        noData.configure(type)
        this.cardType = type
        children.firstOrNull()?.let {
            it.setBackgroundColor(
                when (type) {
                    HomeCardType.Message -> ContextCompat.getColor(context, R.color.CardGreen)
                    HomeCardType.Achievement -> ContextCompat.getColor(
                        context,
                        R.color.achievement_card_background
                    )
                    HomeCardType.Insights -> ContextCompat.getColor(
                        context,
                        R.color.feedback_card_background
                    )
                }
            )
        }
    }

    fun configureNewCard(size: Int) {
        newAvailable.configure(size, cardType)
    }

    /**
     * The empty state has no panel, so switching to it only fades the old panel. Each branch
     * passes -1, which selects the right-to-left slide in show.
     */
    private fun switchState(state: HomeCardState, animated: Boolean) {
        Timber.i("switch achievements")
        when (state) {
            HomeCardState.loading -> {
                Timber.i("switch achievements loading")
                show(loading, -1, animated)
            }
            HomeCardState.noData -> {
                Timber.i("switch achievements nodata")
                show(noData, -1, animated)
            }
            HomeCardState.newData -> {
                Timber.i("switch achievements new msg")
                show(newAvailable, -1, animated)
            }
            else -> {}
        }
    }

    // Fades out the visible children whose tag matches the given state's value
    private fun hide(state: HomeCardState) {
        cardView.children.forEach {
            // Both sides are compared as strings, so tags must hold the state's value in text
            // form; children that are untagged or GONE are skipped. Only alpha animates to 0 over
            // 500 ms, and visibility stays as it was.
            if (it.tag != null && it.visibility != GONE && state.value.toString() == it.tag.toString()) {
                ObjectAnimator.ofPropertyValuesHolder(
                    it,
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
                ).apply {
                    duration = 500
                    start()
                }
            }
        }
    }

    /**
     * Makes the panel visible at once and restores alpha 1, undoing an earlier fade from hide. The
     * slide runs only when animated is true, and a negative startFrom picks right-to-left.
     */
    private fun <T : Card> show(view: T, startFrom: Int, animated: Boolean) {
        val slideInFromRightToLeft = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right_to_left)
        val slideInFromLeftToRight = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left_to_right)

        view.visibility = VISIBLE
        view.alpha = 1f
        slideInFromRightToLeft.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            // Sets the panel visible and fully opaque again when the slide ends, so it is left
            // shown whatever changed it during the slide.
            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = VISIBLE
                view.alpha = 1f
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        slideInFromLeftToRight.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                view.visibility = VISIBLE
                view.alpha = 1f
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })

        if (animated) {
            if (startFrom < 0) {
                view.startAnimation(slideInFromRightToLeft)
            } else {
                view.startAnimation(slideInFromLeftToRight)
            }
        }
    }
}
