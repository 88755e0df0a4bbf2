/*
 * Callbacks from a question view for picking an option, undoing, skipping or closing the survey,
 * where question ids may be null.
 */
package fi.sybevex.app.interfaces

import fi.sybevex.app.storage.entities.QuestionOptionModel2

interface OptionSelectedListener {
    fun onUndo(questionId: String?)
    fun onOptionSelected(option: QuestionOptionModel2)
    fun onSurveyClosed(questionId: String?)
    fun onQuestionSkipped(questionId: String?)
}
