/*
 * Supplies one placeholder cell whose progress bar is made visible on each bind.
 */
package fi.sybevex.app.ui.main.home.cards.keyIndicators

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.R

class KeyIndicatorLoadingAdapter : RecyclerView.Adapter<KeyIndicatorLoadingViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyIndicatorLoadingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.key_indicators_loading, parent, false)

        return KeyIndicatorLoadingViewHolder(view)
    }

    override fun onBindViewHolder(holder: KeyIndicatorLoadingViewHolder, position: Int) {
        // The safe call skips this step if the holder has no progress bar.
        holder.keyIndicatorProgressBar?.visibility = View.VISIBLE
    }

    /**
     * Always exactly one cell, whatever the data.
     */
    override fun getItemCount(): Int = 1
}
