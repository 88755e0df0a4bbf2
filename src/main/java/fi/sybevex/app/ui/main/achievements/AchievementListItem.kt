package fi.sybevex.app.ui.main.achievements

import fi.sybevex.app.storage.entities.AchievementModel

/**
 * [AchievementListItem] is a row of the achievements list: a header or an achievement cell.
 */
sealed class AchievementListItem {
    abstract val id: Int

    /**
     * Items compare by id alone; the header object relies on this, so a cell whose model id is
     * -100 would equal the header.
     */
    override fun equals(other: Any?): Boolean {
        val item = other as? AchievementListItem ?: return false
        return id == item.id
    }

    /**
     * Its id is the model's id, so two cells for the same achievement share an id.
     */
    data class AchievementCell(val model: AchievementModel) : AchievementListItem() {
        override val id: Int = model.id
    }

    object AchievementHeader : AchievementListItem() {
        // Fixed id of the header row.
        override val id: Int = -100
    }
}
