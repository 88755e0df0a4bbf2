/*
 * String identifiers read through id: a log tag, preference keys, a database name, a default
 * language code and a region key.
 */
package fi.sybevex.app.globals

enum class AppGlabals(val id: String) {
    TAG("SybeVexAppTag"),
    RequireLoginPref("require_login_pref"),
    DatabaseName("sybevex_database"),
    DefaultLangCode("xx"),
    ShowWelcomeScreen("ShowWelcomeScreen"),
    ForceLogoutPref("force_logout_pref"),
    AppRegion("Application_Region")

}
