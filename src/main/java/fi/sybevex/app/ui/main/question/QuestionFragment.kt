/*
 * Shows one survey question: its title, a position counter and its options in a list, plus skip,
 * undo and close buttons. The host sets question, hostCallback, totalSize, currentPosition and
 * isUndoButtonHidden before the view is created. onCreateView reads them only once, so later
 * changes do not reach an existing view. Tapping an option runs a zoom animation and then reports
 * that option through hostCallback. Every button reports the question's reference instead.
 */
package fi.sybevex.app.ui.main.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import fi.sybevex.app.R
import fi.sybevex.app.databinding.FragmentQuestionBinding
import fi.sybevex.app.interfaces.OptionSelectedListener
import fi.sybevex.app.storage.entities.QuestionModel2
import fi.sybevex.app.storage.entities.QuestionOptionModel2

import java.util.Timer
import kotlin.concurrent.schedule

class QuestionFragment : Fragment() {

    var question : QuestionModel2? = null
    var hostCallback : OptionSelectedListener? = null
    var totalSize = 0
    var currentPosition = 0
    var isUndoButtonHidden = true

    private lateinit var binding: FragmentQuestionBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_question, container, false)
        val adapter = OptionAdapter(OptionCellListener { option, imageView ->
            animationOfSmiley(imageView, option)
        })
        // The adapter gets the question only here; a null question leaves the list empty.
        adapter.surveyQuestion = question


        binding.questionRecyclerView.adapter = adapter
        binding.questionTextView.text = question?.title
        // currentPosition is zero-based, so position 2 of 10 shows "3/10".
        binding.questionTextViewCount.text = "${(currentPosition + 1)}/${totalSize}"


        binding.skipButton.setOnClickListener{
            hostCallback?.onQuestionSkipped(question?.reference)
        }

        binding.skipButtonNew.setOnClickListener{
            hostCallback?.onQuestionSkipped(question?.reference)
        }

        binding.undoButton.setOnClickListener {
            hostCallback?.onUndo(question?.reference)
        }




        // The two undo buttons follow different rules. undoButton is hidden by the flag alone.
        // undoButtonNew is shown from the second question on but responds only when the flag is
        // false.
        binding.undoButton.visibility = if (isUndoButtonHidden) View.GONE else View.VISIBLE

        if(currentPosition == 0)
            binding.undoButtonNew.visibility = View.GONE
          else
            binding.undoButtonNew.visibility =  View.VISIBLE


        binding.undoButtonNew.setOnClickListener {
            hostCallback?.onUndo(question?.reference)
        }

        // This must come after setOnClickListener, because that call makes the view clickable
        // again.
        binding.undoButtonNew.isClickable = !isUndoButtonHidden

        binding.closeButton.setOnClickListener{
            hostCallback?.onSurveyClosed(question?.reference)
        }
        binding.closeButtonBottom.setOnClickListener{
            hostCallback?.onSurveyClosed(question?.reference)
        }

        return binding.root
    }

    companion object {
        @JvmStatic
        fun newInstance() : QuestionFragment{
            return QuestionFragment()
        }
    }

    private fun animationOfSmiley(optionImageView: ImageView, itemObject: QuestionOptionModel2) {
        // Each tap loads its own animation, so taps on several options each start their own chain
        // and can each report a selection.
        val zoomIn = AnimationUtils.loadAnimation(this.context, R.anim.zoom_in)

        optionImageView.startAnimation(zoomIn)

        zoomIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {

                // Zoom-in, then zoom-out, then a 500 ms wait before the selection is reported. A
                // null hostCallback drops the selection. The timer's thread ends once it has run.
                val zoomOut = AnimationUtils.loadAnimation(context, R.anim.zoom_out)
                optionImageView.startAnimation(zoomOut)
                val timer = Timer("Wait for zoom_out animation", false)
                // This task runs on the timer's own thread rather than the main thread, so
                // onOptionSelected is called off the UI thread.
                timer.schedule(500){
                        hostCallback?.onOptionSelected(itemObject)
                        timer.cancel()
                }

            }

            override fun onAnimationRepeat(animation: Animation?) {

            }

        })


    }
}
