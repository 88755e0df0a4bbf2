package fi.sybevex.app.extensions

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import fi.sybevex.app.R

class ConfirmAlertDialog(
    private val titleId: Int,
    private val messageId: Int,
    val action: () -> Unit,
    val cancelAction: () -> Unit
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog can only be built while the fragment is attached to an activity.
        return activity?.let {
            val builder = AlertDialog.Builder(it, R.style.AlertDialog)
            builder.setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(R.string.Ok_Text) { _, _ -> action() }
                .setNegativeButton(R.string.Cancel_Text) { _, _ -> cancelAction() }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
