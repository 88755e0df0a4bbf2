/*
 * Looks up each cell view once when the holder is created, and is shared by both key indicator
 * grid adapters.
 */
package fi.sybevex.app.ui.main.home.cards.keyIndicators

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import fi.sybevex.app.R

class KeyIndicatorGridViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    // Platform types: not every layout using this holder contains all of these views
    var keyIndicatorNameTextView = itemView.findViewById<TextView>(R.id.keyIndicatorName)
    /**
     * The old adapter colours this strip by position and the circle by score; the newer one
     * colours only the circle, by position.
     */
    var keyIndicatorColor = itemView.findViewById<ConstraintLayout>(R.id.keyIndicatorColor)
    var keyIndicatorCircle = itemView.findViewById<RelativeLayout>(R.id.keyIndicatorCircle)
    var keyIndicatorScore = itemView.findViewById<TextView>(R.id.keyIndicatorScore)
    var iconTrendImage = itemView.findViewById<ImageView>(R.id.iconTrendImage)
    var keyIndicatorContainer = itemView.findViewById<ConstraintLayout>(R.id.keyIndicatorContainer)
}
