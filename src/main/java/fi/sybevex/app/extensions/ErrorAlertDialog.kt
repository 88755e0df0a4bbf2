package fi.sybevex.app.extensions

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import fi.sybevex.app.R

class ErrorAlertDialog(
    val error: Throwable = Throwable(),
    private val action: (() -> Unit)? = null
) : DialogFragment() {
    // Recreated after a configuration change or a process restore, the dialog has lost its error
    // and action, so it closes instead of showing.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) { showsDialog = false; dismiss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.let {
            // A message that parses as an integer is the code. Otherwise getErrorCode() supplies
            // it, and it may be null.
            val code = error.message?.toIntOrNull() ?: error.getErrorCode()
            val title = error.getLocaleTitleBody()
            var errorText = error.toString()
            // Use the Builder class for convenient dialog construction
            val builder = AlertDialog.Builder(it)
            // With a localized pair, the message becomes the body followed by the code, replacing
            // error.toString().
            title?.let {
                builder.setTitle(title.first)
                errorText = "${getString(title.second)} ${code?.toString() ?: ""}"
            }
            builder.setMessage(errorText)
                .setPositiveButton(R.string.Close_Text) { _, _ -> action?.invoke() }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
