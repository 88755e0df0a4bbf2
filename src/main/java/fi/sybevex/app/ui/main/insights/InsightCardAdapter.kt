/*
 * Binds a list of InsightsDataSource items to insight card rows in a RecyclerView. Each row gets
 * question text, card text and a mood icon loaded through Glide, and taps are passed to the
 * listener by position. setCardList replaces the whole list.
 */
package fi.sybevex.app.ui.main.insights

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import fi.sybevex.app.databinding.InsightsCardItemNewBinding

class InsightCardAdapter(private val clickListener: InsightCardListener) : RecyclerView.Adapter<InsightCardAdapter.InsightViewHolder>() {
    /**
     * Stays null until setCardList is called, and getItemCount reports 0 until then, so
     * onBindViewHolder does not run against a null list.
     */
    private var cardList: ArrayList<InsightsDataSource>? = null

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): InsightViewHolder{
        val binding = InsightsCardItemNewBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false)
        return InsightViewHolder(binding)
    }

    override fun onBindViewHolder(insightViewHolder: InsightViewHolder, position: Int) {
        val source = cardList!![position]
        insightViewHolder.mInsightListItemBinding.questionOnCardTextView.text = source.questionText
        insightViewHolder.mInsightListItemBinding.CardTextView.text = source.cardText
        Glide.with(insightViewHolder.itemView.context)
            .load(source.cardMoodIcon)
            .into(insightViewHolder.mInsightListItemBinding.cardMoodImageView)
        // The click reports the position captured when the row was bound.
        insightViewHolder.mInsightListItemBinding.root.setOnClickListener {
            clickListener.onClick(position)
        }
    }

    override fun getItemCount(): Int {
        return if (cardList == null) 0 else cardList!!.size
    }

    /**
     * Keeps the given list itself rather than a copy, then rebinds every row.
     */
    fun setCardList(cards: ArrayList<InsightsDataSource>) {
        cardList = cards
        notifyDataSetChanged()
    }

    inner class InsightViewHolder(binding: InsightsCardItemNewBinding) : RecyclerView.ViewHolder(binding.root) {
        var mInsightListItemBinding: InsightsCardItemNewBinding = binding
    }

}
