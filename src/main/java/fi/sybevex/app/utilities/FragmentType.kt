/*
 * Lists screen kinds: the bar and navigation layouts plus the individual app screens, sixteen
 * constants in all.
 */
package fi.sybevex.app.utilities

/**
 * Ordinals follow declaration order, so inserting a constant shifts the ordinals of every later
 * one.
 */
enum class FragmentType {
    NoBarNoNavMenu,
    OnlyToolBar,
    OnlyNavBar,
    BothToolBarAndNavBaru,
    Start,
    Home,
    Settings,
    Questions,
    Timeline,
    TimelineFavorite,
    TimelineMessage,
    Welcome,
    InsightCards,
    InsightCardsExpanded,
    AvatarFragment,
    Achievements
}
