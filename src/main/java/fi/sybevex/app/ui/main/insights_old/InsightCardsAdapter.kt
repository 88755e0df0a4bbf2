package fi.sybevex.app.ui.main.insights_old

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ramotion.expandingcollection.ECCardContentListItemAdapter
import fi.sybevex.app.R
import fi.sybevex.app.storage.entities.InsightsModel
import timber.log.Timber

class InsightCardsAdapter(context: Context, items: List<InsightsModel>, private val clickListener: InsightCardListener
) : ECCardContentListItemAdapter<InsightsModel>(context, R.layout.insights_card_item, items) {

    //TODO: Implement proper view holder pattern
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var rowView: View? = convertView
        if (rowView == null) {
            val inflater = LayoutInflater.from(context)
            rowView = inflater.inflate(R.layout.insights_list_text_item, null)
            val title = rowView.findViewById<TextView>(R.id.ideaCardTextView)
            // The tag keeps the title view with the row for later reuse.
            rowView.tag = title
        }
        // Set for new and reused rows alike. Shows the first idea card's translation. first()
        // throws on an empty ideaCards list, but the placeholder always has one.
        (rowView!!.tag as TextView).text = getItem(position)?.card?.ideaCards?.first()?.translation

        Timber.i("rowView is $rowView")

        // Not null here, because it was either passed in or inflated above.
        return rowView
    }


}
