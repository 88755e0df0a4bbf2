/*
 * Lists the home card display states, each with an integer code.
 */
package fi.sybevex.app.ui.main.home.cards.homecard

enum class HomeCardState(val value: Int) {
    empty(-1),
    loading(0),
    noData(1),
    newData(2)
}
