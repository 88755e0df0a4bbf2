/*
 * Models timeline rows as either the one header or a cell holding a TimelineModel, each exposing a
 * string id.
 */
package fi.sybevex.app.ui.main.timeline

import fi.sybevex.app.storage.entities.TimelineModel

sealed class TimelineListItem {
    abstract val id: String

    data class TimelineCell(val timelineModel: TimelineModel) : TimelineListItem() {
        override val id = timelineModel.id
    }

    object TimelineHeader : TimelineListItem() {
        /**
         * Fixed id that marks the header row.
         */
        override val id = "ABC"
    }

    /**
     * Defines equality as a same-id check. The TimelineCell data class generates its own equals
     * from timelineModel, so this body applies to the header object.
     */
    override fun equals(other: Any?): Boolean {
        return other is TimelineListItem && id == other.id
    }
}
