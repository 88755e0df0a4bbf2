@file:JvmName("AchievementsAdapterKt")

package fi.sybevex.app.ui.main.achievements

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fi.sybevex.app.storage.entities.AchievementModel
import fi.sybevex.app.ui.main.achievements.AchievementListItem.AchievementCell
import fi.sybevex.app.ui.main.achievements.AchievementListItem.AchievementHeader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [ACHIEVEMENTS_ITEM_HEADER_VIEW] is returned from [AchievementsAdapter.getItemViewType] to create
 * a [AchievementHeaderViewHolder].
 */
const val ACHIEVEMENTS_ITEM_HEADER_VIEW = 0

/**
 * [ACHIEVEMENTS_ITEM_CELL_VIEW] is returned from [AchievementsAdapter.getItemViewType] to create a
 * [AchievementViewHolder].
 */
const val ACHIEVEMENTS_ITEM_CELL_VIEW = 1

/**
 * [AchievementsAdapter] provided the ability to create 2 types of views depending upon the position
 * being shown will either be [R.layout.achievement_header_list_item] or
 * [R.layout.achievement_recycler_view_item].
 */
class AchievementsAdapter(
    val title: String,
    private val clickListener: AchievementCellListener
) : ListAdapter<AchievementListItem, RecyclerView.ViewHolder>(AchievementsDiffCallback()) {

    /**
     * This scope is never cancelled here, so a launched list build may still finish after the view
     * is gone.
     */
    private val adapterScope = CoroutineScope(Dispatchers.Default)

    override fun getItemViewType(position: Int): Int {
        // Only position 0 is a header, which holds because addHeaderAndSubmitList always puts the
        // header first.
        return if (position == 0) ACHIEVEMENTS_ITEM_HEADER_VIEW else ACHIEVEMENTS_ITEM_CELL_VIEW
    }

    /**
     * The rows are built off the main thread. With 3 models the list has 4 rows, and the header is
     * at 0.
     */
    fun addHeaderAndSubmitList(list: List<AchievementModel>) {
        adapterScope.launch {
            val fullList = when (list) {
                null -> listOf(AchievementHeader)
                else -> listOf<AchievementListItem>(AchievementHeader) + list.map { AchievementCell(it) }
            }
            // submitList is called on the main thread, as ListAdapter requires.
            withContext(Dispatchers.Main){
                submitList(fullList)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ACHIEVEMENTS_ITEM_HEADER_VIEW) {
            AchievementHeaderViewHolder.from(parent)
        } else {
            AchievementViewHolder.from(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AchievementViewHolder) {
            // Cell holders are only created for positions after 0, which always hold an
            // AchievementCell.
            val item = getItem(position) as AchievementCell
            holder.bind(item.model, clickListener)
        } else if (holder is AchievementHeaderViewHolder) {
            // Every header row shows the same title passed in at construction.
            holder.setTitle(title)
        }
    }
}
