/*
 * Binds one timeline card: sender styling by role, the avatar image, the important marker, and the
 * read-more and favourite buttons. bind must run each time the holder is reused, since it resets
 * the local favourite flag and rewires the click listener for the new item. Tapping favourite
 * flips that flag, swaps the drawable and animates when the flag turns on. It then reports the new
 * state through TimelineCellListener, and the model's isFavorite field itself is not written here.
 */
package fi.sybevex.app.ui.main.timeline

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import fi.sybevex.app.R
import fi.sybevex.app.databinding.TimelineRecyclerViewItemBinding
import fi.sybevex.app.storage.entities.TimelineModel

class TimelineViewHolder private constructor(
    val binding: TimelineRecyclerViewItemBinding,
    val isSharedDevice: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Local copy of the favourite state. It is seeded from the item in bind and flipped on each
     * tap, and a null isFavorite counts as false.
     */
    private var isFavoriteSet = false
    private var AINO_ROLE: String = "AinoTop5"

    fun bind(
        item: TimelineModel,
        clickListener: TimelineCellListener
    ) {
        // Writes sender.name on the model itself. The matching role gets a fixed label and a
        // distinct card background, and every other sender gets an empty name. This runs before
        // the model is handed to the binding below.
        if (item.sender?.role == AINO_ROLE)  {
            item.sender?.name = "Powered by Aino AI"
            binding.timelineCardLayout.setBackgroundResource(R.drawable.rounded_timeline_aino_item)
        } else {
            item.sender?.name = ""
            binding.timelineCardLayout.setBackgroundResource(R.drawable.rounded_timeline_list_item)
        }


        binding.timeline = item
        binding.listener = clickListener
        isFavoriteSet = item.isFavorite ?: false

        // Loads the sender avatar circle-cropped. The placeholder shows while loading, and the
        // fallback shows when sender or its image is null.
        Glide.with(binding.root)
            .load(item.sender?.image)
            .fitCenter()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.drawable.loading_animation)
            .fallback(R.drawable.eddie_green)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.timelineSenderImage)

        // INVISIBLE rather than GONE keeps the marker's space, so the card layout does not shift
        // between items.
        binding.importantTextView.visibility = if (item.important) View.VISIBLE else View.INVISIBLE

        // set visibility ReadMore btn according to item content
        if (item.hasContent == true)
            binding.readMoreButton.visibility = View.VISIBLE
        else
            binding.readMoreButton.visibility = View.INVISIBLE

        // set Favorite btn image according to item's isFavorite flag
        toggleFavoriteButton(item)

        // The lambda captures this item, and bind replaces the listener on reuse, so taps refer to
        // the item currently bound. The flag is flipped first so the callback receives the new
        // state, e.g. false becomes true and onClickFavorite(item, true) fires.
        binding.favoriteImageButton.setOnClickListener {
            updateFavoriteButton()
            clickListener.onClickFavorite(item, isFavoriteSet)
        }

        // On shared devices the button is GONE, which removes its space from the layout, unlike
        // the INVISIBLE used above.
        if (isSharedDevice)
            binding.favoriteImageButton.visibility = View.GONE
        else
            binding.favoriteImageButton.visibility = View.VISIBLE

        // Applies the binding at once so a recycled view does not show the previous item's values
        // until the next frame.
        binding.executePendingBindings()
    }


    private fun startImportantAnimation(imageView: ImageView) {
        val scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView,
            PropertyValuesHolder.ofFloat("scaleX", 1.3f),
            PropertyValuesHolder.ofFloat("scaleY", 1.3f)
        ).apply {
            duration = 700
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
        }
        scaleUpAnimator.start()
    }

    /**
     * Set button image according to the favorite flag
     */
    private fun toggleFavoriteButton(item: TimelineModel) {
        // Null is treated the same as false.
        if (item.isFavorite != null && item.isFavorite!!)
            binding.favoriteImageButton.setBackgroundResource(R.drawable.timeline_favorite_filled)
        else
            binding.favoriteImageButton.setBackgroundResource(R.drawable.timeline_favorite_outline)
    }

    private fun updateFavoriteButton() {
        // Flips first, then picks the drawable from the new value. Only a change to favourite
        // triggers the scale animation.
        isFavoriteSet = !isFavoriteSet
        if (!isFavoriteSet)
            binding.favoriteImageButton.setBackgroundResource(R.drawable.timeline_favorite_outline)
        else {
            binding.favoriteImageButton.setBackgroundResource(R.drawable.timeline_favorite_filled)
            animateScaleUp(binding.favoriteImageButton)
        }
    }

    private fun animateScaleUp(imageButton: ImageButton) {
        // Scales from the current size to 1.5x over 500 ms. REVERSE with one repeat brings it
        // back, about one second in total.
        val scaleUpAnimator = ObjectAnimator.ofPropertyValuesHolder(imageButton,
            PropertyValuesHolder.ofFloat("scaleX", 1.5f),
            PropertyValuesHolder.ofFloat("scaleY", 1.5f)
        ).apply {
            duration = 500
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = 1
        }
        scaleUpAnimator.start()
    }

    companion object {
        /**
         * Inflates without attaching, since RecyclerView adds the view itself. It passes on the
         * shared-device flag that hides the favourite button.
         */
        fun from(parent: ViewGroup, isSharedDevice: Boolean): TimelineViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = TimelineRecyclerViewItemBinding.inflate(layoutInflater, parent, false)
            return TimelineViewHolder(binding, isSharedDevice)

        }
    }
}
