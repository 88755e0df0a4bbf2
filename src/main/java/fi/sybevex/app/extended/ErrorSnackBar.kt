/*
 * Shows an error as a Snackbar pinned near the top of the given view that stays until dismissed.
 * The text starts with a bracketed code when one can be found, followed by a localized string if
 * the error supplies one, or else the error's toString().
 */
package fi.sybevex.app.extended

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.snackbar.Snackbar
import fi.sybevex.app.extensions.getErrorCode
import fi.sybevex.app.extensions.getLocaleTitleBody

class ErrorSnackBar {
    companion object {
        fun show(
            view: View,
            error: Throwable,
            actionTextId: Int,
            action: (() -> Unit)?
        ) {
            // A purely numeric message wins as the code; only otherwise is getErrorCode() asked.
            val code = error.message?.toIntOrNull() ?: error.getErrorCode()
            val title = error.getLocaleTitleBody()
            var errorTitle = code?.let { "[$it]" } ?: ""

            var errorText = errorTitle + error.toString()
            // With a localized pair present, its second element is used as a string resource id
            // and the text becomes, for example, "[404]" plus that string, dropping toString().
            title?.let {
                errorTitle += "${view.context.resources.getString(title.second)}"
                errorText = errorTitle
            }
            val snackbar = Snackbar.make(view, errorText, Snackbar.LENGTH_INDEFINITE)
                .setAction(actionTextId) { action?.invoke() }
            val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
            // TOP moves the bar from its default bottom position, and topMargin is in pixels, not
            // dp.
            params.gravity = Gravity.TOP
            params.topMargin = 150
            snackbar.view.layoutParams = params
            snackbar.show()
        }
    }
}
