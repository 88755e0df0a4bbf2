/*
 * Host-side survey callbacks where answers arrive as an int list plus a size, and only the
 * visibility callback requires a non-null question id.
 */
package fi.sybevex.app.interfaces

interface QuestionHostInterface2 {
    fun onQuestionSkipped(size: Int, questionId: String?)
    fun onAnswerSelected(value: List<Int>, size: Int)
    fun onSurveyClosed(questionId: String?)
    fun onUndo(questionId: String?)
    fun onCurrentQuestionBecomeVisible(questionId: String)
}
