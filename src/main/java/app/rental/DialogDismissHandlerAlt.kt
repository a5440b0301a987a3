/*
 * Passed as the permission-denied dialog's callback; invoking it does nothing with the dialog.
 */
package app.rental

import android.content.DialogInterface

class DialogDismissHandlerAlt : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
    }
}
