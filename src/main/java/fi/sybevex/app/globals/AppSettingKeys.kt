/*
 * Two setting key strings for locale choices, read through id.
 */
package fi.sybevex.app.globals

enum class AppSettingKeys(val id: String) {
    SURVEY_LOCALE("key_survey_lang"),
    LOCALE_DEFAULT("key_locale_default")

}
