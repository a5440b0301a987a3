/*
 * Implements a callback that takes a DialogInterface and does nothing with it.
 */
package app.rental

import android.content.DialogInterface

class DialogDismissHandler : (DialogInterface) -> Unit {
    override fun invoke(dialogInterface: DialogInterface) {
    }
}
