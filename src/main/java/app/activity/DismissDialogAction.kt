/*
 * Dismisses a dialog, and does nothing when the dialog is null.
 */
package app.activity

import android.content.DialogInterface

fun interface DismissDialogAction {
    operator fun invoke(dialog: DialogInterface?)
}

object DismissDialogActionImpl : DismissDialogAction {
    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
