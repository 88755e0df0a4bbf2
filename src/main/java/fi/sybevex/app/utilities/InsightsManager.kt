/*
 * Finds insight cards whose id is not yet stored, so callers can handle only the new ones.
 */
package fi.sybevex.app.utilities

import fi.sybevex.app.storage.entities.InsightsModel

class InsightsManager {

    companion object {
        /**
         * Each new card is checked against every stored id, and the new list's order is kept. For
         * example, stored ids {1,2} and new ids {2,3,3} give [3,3], since duplicates are not
         * removed. An empty stored list returns all new cards.
         */
        fun filterNewCards(storedInsightsCards: List<InsightsModel>, newInsightsCards: List<InsightsModel>): List<InsightsModel> {
            val newOnes = arrayListOf<InsightsModel>()
            newInsightsCards.forEach { card ->
                if (!storedInsightsCards.any { it.id == card.id }) {
                    newOnes.add(card)
                }
            }
            return newOnes
        }
    }
}
