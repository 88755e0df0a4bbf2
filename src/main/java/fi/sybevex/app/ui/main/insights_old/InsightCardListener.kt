/*
 * Callback for a tap on an insight card, passing its model.
 */
package fi.sybevex.app.ui.main.insights_old

import fi.sybevex.app.storage.entities.InsightsModel

interface InsightCardListener {
    fun onClick(model: InsightsModel)
}
