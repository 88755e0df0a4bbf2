/*
 * Shows each answer option of surveyQuestion as one list row. Rows take their height from the
 * option count when created, and every row reports taps to the single clickListener.
 */
package fi.sybevex.app.ui.main.question

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fi.sybevex.app.storage.entities.QuestionModel2

class OptionAdapter(private val clickListener: OptionCellListener): RecyclerView.Adapter<OptionViewHolder>() {


    var surveyQuestion: QuestionModel2? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        return OptionViewHolder.from(parent, surveyQuestion?.answerOptions?.size)
    }

    override fun getItemCount(): Int {
        return surveyQuestion?.answerOptions?.size ?: 0
    }


    /**
     * With no question the item count is 0, so this is not called; position indexes answerOptions
     * directly.
     */
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        surveyQuestion?.let{
            holder.bind(it.answerOptions[position], clickListener)
        }
    }
}
