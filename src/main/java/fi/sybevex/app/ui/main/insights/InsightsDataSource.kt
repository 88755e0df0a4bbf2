/*
 * Adapts one InsightsModel to the expanding-collection card interface. It exposes read-only
 * getters that pull display text, references and a mood icon from the wrapped model.
 */
package fi.sybevex.app.ui.main.insights

import com.ramotion.expandingcollection.ECCardData
import fi.sybevex.app.R
import fi.sybevex.app.storage.entities.InsightsModel

class InsightsDataSource(private val insightModel: InsightsModel) : ECCardData<InsightsModel> {

    override fun getMainBackgroundResource(): Int? {
        return R.drawable.transparent
    }

    override fun getHeadBackgroundResource(): Int? {
        return R.drawable.transparent
    }

    /**
     * Builds a new one-item list holding the wrapped model on every call.
     */
    override fun getListItems(): MutableList<InsightsModel> {
        val item = mutableListOf<InsightsModel>()
        item.add(this.insightModel)
        return item
    }

    /**
     * The getter ignores the stored value. A first trigger-range value of 0.8 or more gives
     * cheerful, 0.6 or less gives angry, and anything in between, such as 0.7, gives the
     * transparent drawable.
     */
    var cardMoodIcon : Int = R.drawable.transparent
    get() {
        if (insightModel.card.triggerRange.first() >= 0.8){
            return R.drawable.cheerful
        }
        if(insightModel.card.triggerRange.first() <= 0.6){
            return R.drawable.angry
        }

        return R.drawable.transparent
    }

    val cardRef: String
    get() {
        return insightModel.card.reference
    }



    val id: String
        get() {
            return insightModel.id
        }

    val questionReference: String
    get() {
        return insightModel.card.questionReference
    }


    /**
     * Only the first idea card's translation is shown.
     */
    val cardText: String
        get() {
            return insightModel.card.ideaCards.first().translation
        }

    val cardTitle: String
        get() {
            return insightModel.phenomenonTranslation
        }

    val questionText: String
        get() {
            return insightModel.questionTranslation
        }
    val cardIconUrl: String?
        get() {
            return insightModel.card.icon
        }
}
