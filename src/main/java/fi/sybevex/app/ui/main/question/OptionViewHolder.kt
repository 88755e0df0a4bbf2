/*
 * Builds and fills one option row. The from function inflates the row and sets its height from the
 * parent's measured height and the option count. The bind function then loads the icon with Glide,
 * sets the text, sizes the icon from that row height and hands the listener to the binding. So
 * bind depends on the height set in from.
 */
package fi.sybevex.app.ui.main.question

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat

import fi.sybevex.app.R
import fi.sybevex.app.databinding.QuestionOptionViewItemBinding
import fi.sybevex.app.storage.entities.QuestionOptionModel2

class OptionViewHolder private constructor(val binding: QuestionOptionViewItemBinding)
    : RecyclerView.ViewHolder(binding.root) {


    companion object{
        /**
         * With up to this many options, rows keep the height of STANDARD_SIZE + 1 rows instead of
         * growing taller.
         */
        private const val STANDARD_SIZE = 5

        fun from(parent: ViewGroup, numberOfOptions: Int?) : OptionViewHolder{
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = QuestionOptionViewItemBinding.inflate(layoutInflater, parent, false)
            val optionViewHolder = OptionViewHolder(binding)

            // Split the parent's height among the options, but never into fewer than STANDARD_SIZE + 1 rows
            if (numberOfOptions != null && numberOfOptions > 0 ){

                // Example: a 1200 px parent with 8 options gives 1200/9 + 1 = 134 px per row, and
                // with 3 options gives 1200/6 + 1 = 201 px. An unmeasured parent of 0 px gives 1
                // px. A null or zero count keeps the inflated layout's height.
                if(numberOfOptions > STANDARD_SIZE) {
                    optionViewHolder.itemView.layoutParams.height =
                        parent.measuredHeight / (numberOfOptions + 1) + 1
                } else
                    optionViewHolder.itemView.layoutParams.height =
                        parent.measuredHeight/ (STANDARD_SIZE + 1) + 1
            }

            return optionViewHolder
        }
    }

    fun bind(item: QuestionOptionModel2, clickListener: OptionCellListener) {

        Glide
            .with(binding.root)
            .load(item.icon)
            .fitCenter()
            .format(DecodeFormat.PREFER_ARGB_8888)
            .placeholder(R.drawable.loading_animation)
            .error(R.drawable.ic_broken_image)
            .fallback(R.drawable.ic_broken_image)
            .into(binding.optionImageView)


        binding.option = item

        binding.optionTextView.text = item.text


        // Square icon that leaves room in the row for the text below it
        binding.optionImageView.layoutParams.height =
            binding.root.layoutParams.height - binding.root.layoutParams.height/4 - binding.root.layoutParams.height/10
        binding.optionImageView.layoutParams.width =
            binding.optionImageView.layoutParams.height


        val params = binding.optionImageView.layoutParams as ConstraintLayout.LayoutParams
        // setMargins takes raw pixels, so this 18 px top gap is not scaled by screen density.
        params.setMargins(0, 18, 0,0)
        binding.optionImageView.layoutParams = params


        binding.listener = clickListener

        // Applies the option and listener to the views now rather than on the next frame, so a
        // recycled row shows its new option at once.
        binding.executePendingBindings()
    }
}
