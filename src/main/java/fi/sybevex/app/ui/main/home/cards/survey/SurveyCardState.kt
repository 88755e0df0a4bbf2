/*
 * Gives each survey card state a number: empty is -1, the others run from 0 to 5.
 */
package fi.sybevex.app.ui.main.home.cards.survey

enum class SurveyCardState(val value: Int) {
    empty(-1),
    loading(0),
    noData(1),
    surveyAvailable(2),
    thankYou(3),
    celebration(4),
    loadingData(5)
}
