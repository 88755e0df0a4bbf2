/*
 * Binds a list of key indicators into grid cells, one cell per model. Each cell gets a colour
 * circle chosen by position, the first value's amount as its score and an arrow for the sign of
 * that value's trend. Taps report the model back through the listener.
 */
package fi.sybevex.app.ui.main.home.cards.keyIndicators

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.R
import fi.sybevex.app.model.KeyIndicatorModel

class KeyIndicatorGridAdapter(
    private val keyIndicatorList: List<KeyIndicatorModel>,
    val clickListener: KeyIndicatorGridListener,
    val loading: Boolean
) : RecyclerView.Adapter<KeyIndicatorGridViewHolder>() {

    interface KeyIndicatorGridListener {
        fun listItemClicked(item: KeyIndicatorModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyIndicatorGridViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.key_indicators_layout, parent, false)

        return KeyIndicatorGridViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyIndicatorGridViewHolder, position: Int) {

        // A recycled holder may still carry a trend icon hidden by an earlier bind, so both views
        // are made visible before the checks below.
        holder.keyIndicatorContainer.visibility = (View.VISIBLE)
        holder.iconTrendImage.visibility = (View.VISIBLE)


        // Only positions 0 to 3 get a colour; later positions keep the circle's current
        // background.
        when (position) {
            0 -> holder.keyIndicatorCircle.setBackgroundResource(R.drawable.key_indicator_color_learning_circle)
            1 -> holder.keyIndicatorCircle.setBackgroundResource(R.drawable.key_indicator_color_sel_circle)
            2 -> holder.keyIndicatorCircle.setBackgroundResource(R.drawable.key_indicator_color_social_relationship_circle)
            3 -> holder.keyIndicatorCircle.setBackgroundResource(R.drawable.key_indicator_color_wellbeing_circle)
        }

        val keyIndicator = keyIndicatorList[position]
        holder.keyIndicatorNameTextView.setText(keyIndicator.translation)
        // Reads only the first value, so each model needs at least one or the index throws. A
        // score of 0 or less shows "-" and hides the trend icon.
        val keyIndicatorScore: Int = keyIndicator.values[0].amount

        if (keyIndicatorScore > 0) {
            holder.keyIndicatorScore.setText(keyIndicatorScore.toString())
        } else {
            holder.iconTrendImage.visibility = View.GONE
            holder.keyIndicatorScore.setText("-")
        }

        val trend: Double = keyIndicator.values[0].value

        // A zero trend hides the icon. Example: amount 0 with value 1.5 sets the up arrow, but the
        // icon stays hidden from the score check.
        if (trend > 0) {
            holder.iconTrendImage.setImageResource(R.drawable.ic_new_positive_trend_arrow_up)
        } else if (trend < 0) {
            holder.iconTrendImage.setImageResource(R.drawable.ic_new_negative_trend_arrow_down)
        } else {
            holder.iconTrendImage.visibility = View.GONE
        }

        // The position is captured at bind time, and the item is looked up by it when the cell is
        // tapped.
        holder.itemView.setOnClickListener {
            clickListener.listItemClicked(keyIndicatorList[position])
        }
    }

    override fun getItemCount(): Int {
        return keyIndicatorList.size
    }
}
