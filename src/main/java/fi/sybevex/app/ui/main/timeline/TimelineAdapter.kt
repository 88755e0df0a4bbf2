/*
 * Feeds a RecyclerView with a title header followed by one card per TimelineModel. Callers pass
 * plain models to addHeaderAndSubmitList. That method prepends the header item on a background
 * coroutine and then hands the list to ListAdapter on the main thread for diffing. View types are
 * chosen from position alone, so the header must stay at index 0, which that method keeps.
 */
package fi.sybevex.app.ui.main.timeline

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.storage.entities.TimelineModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

private const val TIMELINE_ITEM_HEADER_VIEW = 0
private const val TIMELINE_ITEM_CELL_VIEW = 1

class TimelineAdapter(
    val title: String,
    val isSharedDevice: Boolean,
    private val clickListener: TimelineCellListener
) : ListAdapter<TimelineListItem, RecyclerView.ViewHolder>(TimelineDiffCallback()) {

    /**
     * Coroutine scope on the Default dispatcher, used to build the item list off the main thread.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            TIMELINE_ITEM_HEADER_VIEW -> TimelineHeaderViewHolder.from(parent)
            else -> TimelineViewHolder.from(parent, isSharedDevice)
        }
    }

    fun addHeaderAndSubmitList(list: List<TimelineModel>) {
        adapterScope.launch {
            // Example: three models give four items, with the header at position 0 and cells at
            // positions 1 to 3.
            val items = listOf(TimelineListItem.TimelineHeader) + list.map { TimelineListItem.TimelineCell(it) }
            // ListAdapter's submitList is called back on the main thread.
            withContext(Dispatchers.Main) {
                Timber.i("submit list")
                submitList(items)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimelineViewHolder -> {
                // The cast holds because cell view types are given to every position above 0, and
                // those positions hold TimelineCell items.
                val item = getItem(position) as TimelineListItem.TimelineCell
                holder.bind(item.timelineModel, clickListener)
            }
            is TimelineHeaderViewHolder -> {
                holder.setTitle(title)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            // Position 0 is always the header, matching the list built in addHeaderAndSubmitList.
            0 -> TIMELINE_ITEM_HEADER_VIEW
            else -> TIMELINE_ITEM_CELL_VIEW
        }
    }
}
