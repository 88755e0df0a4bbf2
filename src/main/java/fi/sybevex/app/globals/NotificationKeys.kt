package fi.sybevex.app.globals

/**
 * String keys read through id, for notification extras, pending intents and push message fields.
 */
enum class NotificationKeys(val id: String) {
    fcmPushTimelineMessageId("sybevex.message_id"),

    Notification("sybevex.ap.fi.notification"),
    PendingIntent("sybevex.ap.fi.pending.intent"),
    PendingTommorowIntent("sybevex.ap.fi.pending.tommorow.intent"),

    OpenSurveyFragment("open_survey_fragment"),
    FcmSurveyId("Id"),
    FCM("FCM")
}
