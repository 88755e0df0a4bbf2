/*
 * An older grid adapter for key indicators that uses a separate layout. Each cell gets a colour
 * strip chosen by position and a score circle coloured by score band, rather than a hidden icon
 * for missing scores. Data comes from the first value of each model, and taps go to the listener.
 */
package fi.sybevex.app.ui.main.home.cards.keyIndicators

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.R
import fi.sybevex.app.model.KeyIndicatorModel

class KeyIndicatorGridAdapterOld(
    private val keyIndicatorList: List<KeyIndicatorModel>,
    val clickListener: KeyIndicatorGridListener,
    val loading: Boolean
) : RecyclerView.Adapter<KeyIndicatorGridViewHolder>() {

    interface KeyIndicatorGridListener {
        fun listItemClicked(item: KeyIndicatorModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyIndicatorGridViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.key_indicators_layout_old, parent, false)

        return KeyIndicatorGridViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyIndicatorGridViewHolder, position: Int) {

        // Holders are recycled, and a previous bind may have hidden the trend icon at 0 trend, so
        // visibility is reset first.
        holder.keyIndicatorContainer.visibility = (View.VISIBLE)
        holder.iconTrendImage.visibility = (View.VISIBLE)

        // Positions 0 to 3 get fixed strip colours; later positions are not set here.
        when (position) {
            0 -> holder.keyIndicatorColor.setBackgroundResource(R.drawable.key_indicator_color_learning)
            1 -> holder.keyIndicatorColor.setBackgroundResource(R.drawable.key_indicator_color_sel)
            2 -> holder.keyIndicatorColor.setBackgroundResource(R.drawable.key_indicator_color_social_relationship)
            3 -> holder.keyIndicatorColor.setBackgroundResource(R.drawable.key_indicator_color_wellbeing)
        }

        val keyIndicator = keyIndicatorList[position]
        holder.keyIndicatorNameTextView.setText(keyIndicator.translation)
        // Only the first value is read, so each model needs at least one. Bands: -1 shows "-" on
        // white, 0–59 is red, 60–79 yellow and 80–100 green. Example: 75 shows "75" on yellow.
        // Values outside these bands, such as 120, show the number and keep the circle's previous
        // background.
        val keyIndicatorScore: Int = keyIndicator.values[0].amount

        // Written first and overwritten only for -1.
        holder.keyIndicatorScore.setText(keyIndicatorScore.toString())

        if (keyIndicatorScore == -1) {
            holder.keyIndicatorScore.setText("-")
            holder.keyIndicatorCircle.setBackgroundColor(Color.WHITE)

        } else if (keyIndicatorScore in 0..59) {
            holder.keyIndicatorCircle.setBackgroundResource(R.drawable.circle_view_red)

        } else if (keyIndicatorScore in 60..79) {
            holder.keyIndicatorCircle.setBackgroundResource(R.drawable.circle_view_yellow)

        } else if (keyIndicatorScore in 80..100) {
            holder.keyIndicatorCircle.setBackgroundResource(R.drawable.circle_view_green)

        }

        val trend: Double = keyIndicator.values[0].value

        // Unlike the newer adapter, a score of -1 does not hide the arrow: -1 with trend -0.4
        // shows "-" beside the down arrow. A zero trend hides the icon.
        if (trend > 0) {
            holder.iconTrendImage.setImageResource(R.drawable.ic_new_positive_trend_arrow_up)
        } else if (trend < 0) {
            holder.iconTrendImage.setImageResource(R.drawable.ic_new_negative_trend_arrow_down)
        } else {
            holder.iconTrendImage.visibility = View.GONE
        }

        holder.itemView.setOnClickListener {
            clickListener.listItemClicked(keyIndicatorList[position])
        }
    }

    override fun getItemCount(): Int {
        return keyIndicatorList.size
    }
}
