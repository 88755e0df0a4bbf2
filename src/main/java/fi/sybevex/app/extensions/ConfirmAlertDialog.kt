package fi.sybevex.app.extensions

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import fi.sybevex.app.R

class ConfirmAlertDialog(
    private val titleId: Int = 0,
    private val messageId: Int = 0,
    val action: () -> Unit = {},
    val cancelAction: () -> Unit = {}
) : DialogFragment() {
    // Recreated after a configuration change or a process restore, the dialog has lost its texts
    // and actions, so it closes instead of showing.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }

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
