/*
 * Binds one achievement cell: from() inflates the data-binding layout, and each bind() call gives
 * the binding the model and tap listener, sets the lock overlay and starts a Glide image load into
 * the icon view.
 */
package fi.sybevex.app.ui.main.achievements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat

import fi.sybevex.app.R
import fi.sybevex.app.databinding.AchievementRecyclerViewItemBinding
import fi.sybevex.app.storage.entities.AchievementModel

/**
 * [AchievementViewHolder] is configured in the following way
 * 1) Glide loads [AchievementModel.imageUri].
 * 2) [R.id.achievementLockView] is shown if [AchievementModel.locked] returns true and hidden
 * otherwise.
 * 3) [AchievementModel] can be tapped at any time; the [AchievementCellListener] decides what
 * happens.
 */
class AchievementViewHolder(
    val binding: AchievementRecyclerViewItemBinding
) : RecyclerView.ViewHolder (binding.root) {

    fun bind(item: AchievementModel, clickListener: AchievementCellListener) {

        binding.achievement = item

        binding.listener = clickListener

        val layout = binding.root.findViewById<ConstraintLayout>(R.id.achievementLockView)

        // Both branches are needed because holders are recycled, so setting only VISIBLE would
        // leave a locked row's overlay on an unlocked one.
        layout.visibility = if (item.locked) View.VISIBLE else View.GONE

        // The placeholder shows while loading; the fallback is used when imageUri is null.
        Glide.with(binding.root)
            .load(item.imageUri)
            .fitCenter()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.drawable.loading_animation)
            .fallback(R.drawable.eddie_green)
            .into(binding.achievementIconImageView)

        // Applies the binding variables now instead of on the next frame, so the row is measured
        // with current data.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): AchievementViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = AchievementRecyclerViewItemBinding.inflate(layoutInflater, parent, false)
            return AchievementViewHolder(binding)
        }
    }
}
