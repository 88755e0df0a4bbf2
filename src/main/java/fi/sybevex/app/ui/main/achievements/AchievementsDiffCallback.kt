/*
 * Lets the list differ match achievement rows by id and treat a matched row as unchanged only when
 * old and new compare equal.
 */
package fi.sybevex.app.ui.main.achievements

import androidx.recyclerview.widget.DiffUtil

class AchievementsDiffCallback : DiffUtil.ItemCallback<AchievementListItem>() {
    override fun areItemsTheSame(oldItem: AchievementListItem, newItem: AchievementListItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: AchievementListItem, newItem: AchievementListItem): Boolean {
        return oldItem == newItem
    }
}
