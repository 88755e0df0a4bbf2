/*
 * Lets the list differ match timeline rows by id and redraw a matched row unless old and new
 * compare equal.
 */
package fi.sybevex.app.ui.main.timeline

import androidx.recyclerview.widget.DiffUtil

class TimelineDiffCallback : DiffUtil.ItemCallback<TimelineListItem>() {
    override fun areItemsTheSame(oldItem: TimelineListItem, newItem: TimelineListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: TimelineListItem, newItem: TimelineListItem): Boolean {
        return oldItem == newItem
    }
}
