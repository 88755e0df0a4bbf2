package fi.sybevex.app.ui.main.achievements

import fi.sybevex.app.storage.entities.AchievementModel

/**
 * Interface to be used for Achievement's that can be tapped.
 */
interface AchievementCellListener {
    /**
     * Called for locked achievements too, so the implementation decides whether a tap does
     * anything.
     */
    fun onCellTapped(model: AchievementModel)
}
