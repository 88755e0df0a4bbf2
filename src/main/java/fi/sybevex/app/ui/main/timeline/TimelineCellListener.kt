/*
 * Callbacks a timeline cell raises for taps on the card, its read-more button and its favourite
 * button.
 */
package fi.sybevex.app.ui.main.timeline

import fi.sybevex.app.storage.entities.TimelineModel

interface TimelineCellListener {
    fun onClick(model: TimelineModel)
    fun onClickReadMore(model: TimelineModel)
    /**
     * isFavorite carries the state after the tap.
     */
    fun onClickFavorite(model: TimelineModel, isFavorite: Boolean)
}
