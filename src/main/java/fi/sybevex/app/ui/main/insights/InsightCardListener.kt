/*
 * Receives the position of a tapped insight card from InsightCardAdapter.
 */
package fi.sybevex.app.ui.main.insights

interface InsightCardListener {
    fun onClick(pos: Int)
}
