/*
 * Keeps a reference to the progress bar found in a recycler list row's view, for that row's
 * loading state.
 */
package fi.sybevex.app.ui.main.home.cards.keyIndicators

import android.view.View
import android.widget.ProgressBar

import androidx.recyclerview.widget.RecyclerView

import fi.sybevex.app.R

class KeyIndicatorLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Nullable because findViewById returns null when the row layout has no view with this id.
     */
    var keyIndicatorProgressBar: ProgressBar? = itemView.findViewById(R.id.keyIndicatorProgressBar2)

}
