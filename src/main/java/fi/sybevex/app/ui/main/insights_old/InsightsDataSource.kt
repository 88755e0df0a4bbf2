/*
 * Wraps one InsightsModel as card data for the expanding-collection view, exposing it as a
 * one-item list and deriving display values from it on each read.
 */
package fi.sybevex.app.ui.main.insights_old

import com.ramotion.expandingcollection.ECCardData
import fi.sybevex.app.R
import fi.sybevex.app.storage.entities.InsightsModel

class InsightsDataSource(private val insightModel: InsightsModel) : ECCardData<InsightsModel> {

    override fun getMainBackgroundResource(): Int? = R.drawable.transparent
    override fun getHeadBackgroundResource(): Int? = R.drawable.transparent
    override fun getListItems(): List<InsightsModel> = mutableListOf(insightModel)

    /**
     * The stored initial value is never returned: the getter picks red when the first
     * trigger-range value is exactly 0.0, green otherwise.
     */
    var titleColor = R.color.badgeBackground
        get() {
            return if (insightModel.card.triggerRange.first() == 0.0) R.color.cardRedTitle else R.color.cardGreenTitle
        }

    var cardMoodIcon = R.drawable.transparent
        get() {
            // Thresholds on the first trigger-range value: 0.8 and up gives cheerful, 0.6 and
            // below angry, so 0.7 gives no icon.
            return if (insightModel.card.triggerRange.first() >= 0.8) {
                R.drawable.cheerful
            } else if (insightModel.card.triggerRange.first() <= 0.6) {
                R.drawable.angry
            } else {
                R.drawable.transparent
            }
        }

    val id
        get() = insightModel.id

    val cardRef
        get() = insightModel.card.reference

    val cardText
        get() = insightModel.card.translation

    val cardTitle
        get() = insightModel.phenomenonTranslation

    val questionText
        get() = insightModel.questionTranslation

    val cardIconUrl
        get() = insightModel.card.icon

}
