/*
 * Wraps a lambda so the row's binding can call onClick with the tapped option and its image view.
 */
package fi.sybevex.app.ui.main.question

import android.widget.ImageView

import fi.sybevex.app.storage.entities.QuestionOptionModel2

class OptionCellListener(val clickListener: (QuestionOptionModel2, imageView: ImageView) -> Unit){
        fun onClick(option: QuestionOptionModel2, imageView: ImageView) = clickListener(option, imageView)
}
