/*
 * View holder for the single header row at the top of the timeline. It is created through from,
 * and the adapter's title is written in by setTitle on every bind.
 */
package fi.sybevex.app.ui.main.timeline

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.R

class TimelineHeaderViewHolder private constructor(val viewItem: View) : RecyclerView.ViewHolder(viewItem) {

    fun setTitle(title: String) {
        // Looks the TextView up on each call rather than caching it.
        viewItem.findViewById<TextView>(R.id.timelineHeaderTextView).text = title
    }

    companion object {
        fun from(parent: ViewGroup): TimelineHeaderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            // attachToRoot is false because RecyclerView attaches the row itself.
            val view = layoutInflater
                .inflate(R.layout.timeline_header_list_item, parent, false)
            return TimelineHeaderViewHolder(view)
        }
    }
}
