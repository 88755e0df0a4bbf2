/*
 * Groups a list of survey answers under one batch id with a timestamp string.
 */
package fi.sybevex.app.model

import fi.sybevex.app.storage.entities.SurveyAnswer2

data class PostAnswerModel(
    val batchId: String,
    val answers: List<SurveyAnswer2>,
    val timeStamp: String
)
