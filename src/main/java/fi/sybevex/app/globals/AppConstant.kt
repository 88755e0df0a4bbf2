/*
 * Three distinct integer codes, 100 to 102, read through value.
 */
package fi.sybevex.app.globals

enum class AppConstant(val value: Int) {
    REQUEST_CODE_NEXT_NOTIFICATION(100),
    REQUEST_CODE_TOMMOROW_NOTIFICATION (101),
    OPEN_SURVEY_FROM_NOTIFICATION(102)
}
