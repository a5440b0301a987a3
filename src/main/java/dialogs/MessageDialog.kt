/*
 * Shows a cancelable dialog built from the given texts in the app's dialog style.
 */
package dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.telvatix.elibrary.android.R

/** A message dialog with one button that only closes it. */
object MessageDialog {
    @JvmStatic
    fun show(context: Context, title: String, message: String, buttonText: String) {
        try {
            AlertDialog.Builder(context, R.style.AppTheme_LosDialog)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton(buttonText) { dialog, _ -> dialog.dismiss() }
                .show()
        } catch (t: Throwable) {
            // Any failure while building or showing the dialog is only printed, so callers never
            // see an exception and may get no dialog.
            t.printStackTrace()
        }
    }
}
