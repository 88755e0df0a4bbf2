/*
 * Holds a start and end Date, a Double period and an Int count.
 */
package fi.sybevex.app.model

import java.util.Date

data class SurveyNotificationModel(
    val startDate: Date,
    val endDate: Date,
    val period: Double,
    val count: Int
)
