/*
 * Fixed strings read through value, in two groups: event names tagged [E01] to [E18], and then
 * untagged labels such as user id and timestamp.
 */
package fi.sybevex.app.globals

enum class AppEvents(val value: String) {
    /**
     * Each tag from E01 to E18 appears once, in numeric order, and the bracketed prefix is part of
     * the string, so any code that matches on the text sees it too.
     */
    APP_STARTED("[E01] App Started"),
    APP_CLOSED("[E02] App Closed"),
    APP_PAUSED("[E03] App paused & killed"),
    QUESTION_SKIPPED("[E04] User skipped question"),
    SURVEY_QUESTION_CLOSED("[E05] User closed Survey"),
    LOGIN_USERNAME("[E06] User logged in"),
    LOGIN_OAUTH("[E07] User logged in using oAuth"),
    UserTappedOnSurveyNotification("[E08] User tapped on survey notification"),
    UserTappedOnTimelineNotification("[E09] User tapped on timeline notification"),
    UserAskedToReadMoreTimeline("[E10] User asked to read more timeline"),
    UserScrolledToOldTimeline("[E11] User scrolled down to old timeline"),
    UserRequestedPullToRefreshTimeline("[E12] User requested pull to refresh timeline"),
    UserAddedTimelineMsgToFavorites("[E13] User added message to favorites"),
    UserRemovedTimelineMsgToFavorites("[E14] User removed message from favorites"),
    UserChangedLanguages("[E15] User changed preferred language"),
    UserOpenedDetailsCard("[E16] User opened details card"),
    SURVEY_QUESTION_UNDO("[E17] User undo survey question"),
    SURVEY_QUESTION_THANKS("[E18] User tapped on survey thanks"),
    /**
     * From here on no entry carries a tag, and each string is returned exactly as written, so
     * editing one changes the text that every reader of value gets.
     */
    MULTI_USER("Multi-User"),
    TIMESTAMP("Timestamp"),
    USER_ID("user id"),
    QUESTION_ID("question Id"),
    OAUTH_TYPE("oAuth type"),
    LANGUAGE("langauge"),
    MSG_ID("message id"),
    CARD_ID("card id"),
    CARD_REF("card reference")
}
