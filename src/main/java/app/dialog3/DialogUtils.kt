package app.dialog3

import android.content.Context
import android.content.DialogInterface

/**
 * The confirm and accept dialogs under the names some screens call them by; both open the dialogs
 * of app.dialog2.DialogUtils.
 */
object DialogUtils {
    // Two buttons: the positive one runs callback, the negative one only closes the dialog.
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        positiveMessage: String,
        negativeMessage: String,
        callback: () -> Unit
    ) = app.dialog2.DialogUtils.showConfirmDialog(context, title, message, positiveMessage, negativeMessage, callback)

    // One button that runs callback with the dialog.
    @JvmStatic
    fun showAcceptDialog(
        context: Context,
        title: String,
        message: String,
        isCancelable: Boolean,
        callback: (DialogInterface) -> Any?
    ) = app.dialog2.DialogUtils.showPositiveDialog(context, title, message, isCancelable) { callback(it) }
}
