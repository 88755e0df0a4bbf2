/*
 * Holds the header row of the achievements list: from() inflates the header layout for a parent,
 * and setTitle then writes text into it, looking up the text view on every call.
 */
package fi.sybevex.app.ui.main.achievements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fi.sybevex.app.R

/**
 * [AchievementHeaderViewHolder] is created when [ACHIEVEMENTS_ITEM_HEADER_VIEW] is returned from
 * [getItemViewType] in [AchievementsAdapter].
 */
class AchievementHeaderViewHolder private constructor(val viewItem: View) : RecyclerView.ViewHolder(viewItem) {

    fun setTitle(title: String) {
        viewItem.findViewById<TextView>(R.id.achievementsHeaderTextView).text = title
    }

    companion object {
        fun from(parent: ViewGroup): AchievementHeaderViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false for attachToRoot leaves attaching the view to the RecyclerView, which
            // adds it itself.
            val view = inflater.inflate(R.layout.achievement_header_list_item, parent, false)
            return AchievementHeaderViewHolder(view)
        }
    }
}
