/*
 * Preference key strings read through id, for tokens, the active user, user level and the next
 * survey.
 */
package fi.sybevex.app.globals

enum class AppPrefsKeys(val id: String) {
    AccessToken("AccessToken"),
    RefreshToken("RefreshToken"),
    NEW_USER_NAVIGATION("new_user_navigation"),
    ACTIVER_USER("ActiveUser"),
    PushToken("PushToken"),
    FCMToken("FCMToken"),
    UserLevel("UserLevel"),
    NextSurveyId("NextSurveyId")
}
