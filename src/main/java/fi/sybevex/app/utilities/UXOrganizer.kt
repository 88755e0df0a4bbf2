/*
 * Translates which screen is showing into visibility and badge changes for the host's top bar and
 * bottom navigation, and into tab switches. getInstance creates a single instance from the first
 * non-null context and stores that context in the companion as both listener types. The instance
 * methods then call those companion fields rather than anything passed to the constructor. reset
 * clears the instance and both listeners so the next getInstance can bind a new host. Every call
 * goes through nullable listeners, so nothing happens while none is bound.
 */
package fi.sybevex.app.utilities

import android.annotation.SuppressLint
import android.content.Context
import fi.sybevex.app.R
import fi.sybevex.app.interfaces.BottomNavigationBarListener
import fi.sybevex.app.interfaces.TopBarListener

/**
 * The constructor parameters are not stored as properties, so reassigning or clearing the
 * companion listeners changes what an existing instance reaches.
 */
class UXOrganizer(topBarListener: TopBarListener?, bottomNavigationBarListener: BottomNavigationBarListener?) {

    /**
     * Sets the bars for the given screen. Cases that touch only one bar leave the other as the
     * previous screen left it, and unlisted types change nothing.
     */
    fun layoutFor(fragmentType: FragmentType) {
        when (fragmentType) {
            FragmentType.NoBarNoNavMenu -> {
                topBarListener?.onTopBarVisibilityChanged(false)
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(false)
            }
            FragmentType.OnlyToolBar -> {
                topBarListener?.onTopBarVisibilityChanged(true)
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(false)
            }
            FragmentType.OnlyNavBar -> {
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(true)
                topBarListener?.onTopBarVisibilityChanged(false)
            }
            FragmentType.BothToolBarAndNavBaru -> {
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(true)
                topBarListener?.onTopBarVisibilityChanged(true)
            }
            FragmentType.Home -> {
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(true)
                topBarListener?.onTopBarVisibilityChanged(true)
            }
            // Only the bottom navigation is shown; the top bar keeps its current visibility.
            FragmentType.Settings -> {
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(true)
            }
            // Opening the timeline also resets the timeline tab badge to 0 while showing the
            // bottom navigation.
            FragmentType.Timeline -> {
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(true)
                bottomNavigationBarListener?.onBottomNavigationBadgeChanged(0, R.id.timeline_navigation)
                topBarListener?.onTopBarVisibilityChanged(false)
            }
            // Insight cards hide the bottom navigation but still reset the insights tab badge to
            // 0, and show the top bar.
            FragmentType.InsightCards -> {
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(false)
                bottomNavigationBarListener?.onBottomNavigationBadgeChanged(0, R.id.insights_navigation)
                topBarListener?.onTopBarVisibilityChanged(true)
            }
            FragmentType.InsightCardsExpanded -> {
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(false)
                topBarListener?.onTopBarVisibilityChanged(false)
            }
            // All these screens hide both bars.
            FragmentType.Questions,
            FragmentType.Start,
            FragmentType.Welcome,
            FragmentType.AvatarFragment,
            FragmentType.TimelineFavorite,
            FragmentType.Achievements,
            FragmentType.TimelineMessage -> {
                topBarListener?.onTopBarVisibilityChanged(false)
                bottomNavigationBarListener?.onBottomNavigationVisibilityChanged(false)
            }
            else -> {

            }
        }
    }

    /**
     * Passes value unchanged as the badge count. Only Timeline and InsightCards map to a tab, so
     * badgeFor(Timeline, 3) sends 3 for the timeline tab and any other type does nothing.
     */
    fun badgeFor(fragmentType: FragmentType, value: Int) {
        when(fragmentType) {

            FragmentType.Timeline -> {
                bottomNavigationBarListener?.onBottomNavigationBadgeChanged(value, R.id.timeline_navigation)
            }

            FragmentType.InsightCards -> {
                bottomNavigationBarListener?.onBottomNavigationBadgeChanged(value, R.id.insights_navigation)
            }

            else -> {}
        }
    }

    /**
     * Selects the bottom-navigation tab matching the screen; screens without a tab are ignored.
     */
    fun openTab(fragmentType: FragmentType) {
        when(fragmentType) {
            FragmentType.Timeline -> bottomNavigationBarListener?.openTab(R.id.timeline_navigation)
            FragmentType.Settings -> bottomNavigationBarListener?.openTab(R.id.setting_navigation)
            FragmentType.InsightCards -> bottomNavigationBarListener?.openTab(R.id.insights_navigation)
            FragmentType.Achievements -> bottomNavigationBarListener?.openTab(R.id.achievements_navigation)
            else -> {}
        }
    }

    companion object {
        /**
         * The listeners are the context passed to getInstance and are held statically. reset()
         * clears them with the instance.
         */
        @SuppressLint("StaticFieldLeak")
        var topBarListener: TopBarListener? = null
        @SuppressLint("StaticFieldLeak")
        var bottomNavigationBarListener: BottomNavigationBarListener? = null

        /**
         * The single shared instance, created lazily by getInstance and cleared by reset.
         */
        private var instance: UXOrganizer? = null

        /**
         * The context must implement both TopBarListener and BottomNavigationBarListener, or the
         * casts throw ClassCastException. Once an instance exists, later contexts are ignored and
         * the same instance is returned. With a null context and no instance, null is returned.
         */
        fun getInstance(context: Context?): UXOrganizer? {
            if (instance == null && context != null) {
                topBarListener = (context as TopBarListener)
                bottomNavigationBarListener = (context as BottomNavigationBarListener)
                instance = UXOrganizer(topBarListener, bottomNavigationBarListener)
            }
            return instance
        }
        /**
         * Clears all three fields so that a later getInstance binds the next context passed in
         * instead of the old one.
         */
        fun reset() {
            instance = null
            topBarListener = null
            bottomNavigationBarListener = null
        }
    }
}
