/*
 * Sends usage events to App Center Analytics. Each companion function builds a small
 * string-to-string property map keyed by AppEvents values, then passes it to Analytics.trackEvent
 * together with an AppEvents event name. Nothing is stored between calls, so the functions can be
 * called in any order and from anywhere. Every function except the language-change one adds the
 * device clock's current time, as milliseconds since the Unix epoch written as a decimal string.
 * IDs and other arguments are sent exactly as given: nothing is checked, trimmed or rejected, so
 * an empty string goes out as an empty property value.
 */
package fi.sybevex.app.extensions

import com.microsoft.appcenter.analytics.Analytics

import fi.sybevex.app.globals.AppEvents

import java.util.Date

/**
 * Only a companion object is declared, so callers write MSAnalytics.trackAppStart(...) and never
 * create an instance.
 */
class MSAnalytics {

    companion object {

        /**
         * isShared becomes the text "true" or "false", because every property value must be a
         * String.
         */
        fun trackAppStart(userId: String, isShared: Boolean) {

            // Date().time reads the device's wall clock, so the timestamp moves if the user
            // changes the clock; a reading of 1500 ms would be sent as "1500".
            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.USER_ID.value to userId,
                AppEvents.MULTI_USER.value to isShared.toString()
            )
            // The event name is the enum's value string, so renaming the constant changes nothing
            // in reports, but changing its value splits the event into a new name.
            Analytics.trackEvent(AppEvents.APP_STARTED.value, properties)
        }

        fun trackAppClose(userId: String) {

            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.USER_ID.value to userId
            )
            Analytics.trackEvent(AppEvents.APP_CLOSED.value, properties)
        }

        /**
         * This has the same payload as trackSurveyClosed and trackSurveyUndo, namely timestamp and
         * question ID with no user ID; the three differ only in event name.
         */
        fun trackQuestionSkipped(questionId: String) {
            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.QUESTION_ID.value to questionId
            )
            Analytics.trackEvent(AppEvents.QUESTION_SKIPPED.value, properties)
        }

        fun trackSurveyClosed(questionId: String) {

            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.QUESTION_ID.value to questionId
            )
            Analytics.trackEvent(AppEvents.SURVEY_QUESTION_CLOSED.value, properties)
        }

        /**
         * Only the event name separates this from trackUserLoginedWithOAuth, which adds an OAuth
         * type property to the same user ID and timestamp.
         */
        fun trackUserLogined(userId: String) {
            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.USER_ID.value to userId
            )

            Analytics.trackEvent(AppEvents.LOGIN_USERNAME.value, properties)
        }

        /**
         * oauthType is forwarded as given and is not checked against any fixed set of values here.
         */
        fun trackUserLoginedWithOAuth(userId: String, oauthType: String) {
            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.USER_ID.value to userId,
                AppEvents.OAUTH_TYPE.value to oauthType
            )

            Analytics.trackEvent(AppEvents.LOGIN_OAUTH.value, properties)
        }

        /**
         * The event is reported under APP_PAUSED, so reports on background time must look for that
         * name.
         */
        fun trackAppBackground(userId: String) {

            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.USER_ID.value to userId
            )
            Analytics.trackEvent(AppEvents.APP_PAUSED.value, properties)
        }

        fun trackTimelineOnReadMore(msgId: String) {
            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.MSG_ID.value to msgId
            )
            Analytics.trackEvent(AppEvents.UserAskedToReadMoreTimeline.value, properties)
        }

        /**
         * Only the timestamp is attached, so these events cannot be linked to a user or message
         * through their properties.
         */
        fun trackTimelinePullRefresh() {

            val timeStamp = Date().time.toString()
            // Building the map with mapOf here and mutableMapOf elsewhere makes no difference to
            // what is sent, since no map is changed after it is built.
            val properties: Map<String, String> = mapOf(
                AppEvents.TIMESTAMP.value to timeStamp
            )
            Analytics.trackEvent(AppEvents.UserRequestedPullToRefreshTimeline.value, properties)
        }


        fun trackTimelinePrefetchOld() {

            val timeStamp = Date().time.toString()
            val properties: Map<String, String> = mapOf(
                AppEvents.TIMESTAMP.value to timeStamp
            )
            Analytics.trackEvent(AppEvents.UserScrolledToOldTimeline.value, properties)
        }

        fun trackUserTappedOnSurveyNotification() {

            val timeStamp = Date().time.toString()
            val properties: Map<String, String> = mapOf(
                AppEvents.TIMESTAMP.value to timeStamp
            )
            Analytics.trackEvent(AppEvents.UserTappedOnSurveyNotification.value, properties)
        }

        fun trackUserTappedOnTimelineNotification(msgId: String) {

            val timeStamp = Date().time.toString()
            val properties: Map<String, String> = mapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.MSG_ID.value to msgId
            )
            Analytics.trackEvent(AppEvents.UserTappedOnTimelineNotification.value, properties)
        }


        fun trackUserAddedMsgToFavorites(msgId: String) {

            val timeStamp = Date().time.toString()
            val properties: Map<String, String> = mapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.MSG_ID.value to msgId
            )
            Analytics.trackEvent(AppEvents.UserAddedTimelineMsgToFavorites.value, properties)
        }


        /**
         * This mirrors trackUserAddedMsgToFavorites with the same payload; only the event name
         * tells an add from a removal.
         */
        fun trackUserRemovedMsgFromFavorites(msgId: String) {

            val timeStamp = Date().time.toString()
            val properties: Map<String, String> = mapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.MSG_ID.value to msgId
            )
            Analytics.trackEvent(AppEvents.UserRemovedTimelineMsgToFavorites.value, properties)
        }

        /**
         * This is the only function here without a timestamp property: the map holds just the
         * language ID.
         */
        fun trackUserChangedLanguage(langID: String) {

            val properties: Map<String, String> = mapOf(
                AppEvents.LANGUAGE.value to langID
            )
            Analytics.trackEvent(AppEvents.UserChangedLanguages.value, properties)
        }

        fun trackSurveyUndo(questionId: String) {

            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.QUESTION_ID.value to questionId
            )
            Analytics.trackEvent(AppEvents.SURVEY_QUESTION_UNDO.value, properties)
        }

        /**
         * Unlike the other survey events, this one carries no question ID, only the timestamp.
         */
        fun trackSurveyThanks() {

            val timeStamp = Date().time.toString()
            val properties: MutableMap<String, String> = mutableMapOf(
                AppEvents.TIMESTAMP.value to timeStamp
            )
            Analytics.trackEvent(AppEvents.SURVEY_QUESTION_THANKS.value, properties)
        }

        /**
         * One call sends a single event with three properties: timestamp, card ID and card
         * reference.
         */
        fun trackUserOpenedDetailsCard(cardId: String, cardRef:String) {

            val timeStamp = Date().time.toString()
            val properties: Map<String, String> = mapOf(
                AppEvents.TIMESTAMP.value to timeStamp,
                AppEvents.CARD_ID.value to cardId,
                AppEvents.CARD_REF.value to cardRef
            )
            Analytics.trackEvent(AppEvents.UserOpenedDetailsCard.value, properties)
        }

    }
}
