/*
 * Builds and shows themed alert dialogs from a title, a message and button callbacks. Each public
 * entry point sets up an AlertDialog.Builder and hands it to showWithTypeface. That method creates
 * and shows the dialog only for a live Activity, then applies a bundled font to the message view.
 * Any throwable raised while setting up the dialog is caught and printed instead of reaching the
 * caller.
 */
package app.dialog2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import app.R

object DialogUtils {

    /**
     * A Context that is not an Activity, or an activity already destroyed, produces no dialog at
     * all.
     */
    private fun showWithTypeface(builder: AlertDialog.Builder, context: Context) {
        (context as? Activity)?.let { activity ->
            val typeface = ResourcesCompat.getFont(activity, R.font.prompt_regular)
            if (!activity.isDestroyed) {
                val dialog = builder.create()
                dialog.show()
                if (typeface != null) {
                    // The font is applied after show because the dialog's message view is
                    // installed only when the dialog is shown; if the view is missing, this step
                    // is skipped.
                    dialog.findViewById<TextView>(android.R.id.message)?.let {
                        it.typeface = typeface
                    }
                }
            }
        }
    }

    @JvmStatic
    fun showTwoButtonDialog(
        activity: Context,
        title: String,
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        positiveCallback: () -> Unit,
        negativeCallback: (() -> Unit)?
    ) {
        try {
            val dialog = AlertDialog.Builder(
                activity,
                R.style.AppTheme_LosDialog
            ).setTitle(title)
            dialog.setMessage(message)
            dialog.setCancelable(true)
            // A null negativeCallback still shows the button, and tapping it only dismisses the
            // dialog.
            dialog.setNegativeButton(negativeButtonText) { _, _ -> negativeCallback?.invoke() }
            dialog.setPositiveButton(positiveButtonText) { _, _ -> positiveCallback() }
            showWithTypeface(dialog, activity)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // Two buttons: the positive one runs callback, the negative one only closes the dialog.
    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        callback: () -> Unit
    ) = showTwoButtonDialog(context, title, message, positiveText, negativeText, callback, null)

    // Alert dialog with only positive callback
    @JvmStatic
    fun showPositiveDialog(
        context: Context,
        title: String,
        message: String,
        isCancelable: Boolean,
        callback: (DialogInterface) -> Unit
    ) {
        try {
            val dialog = AlertDialog.Builder(
                context,
                R.style.AppTheme_LosDialog
            ).setTitle(title)
            dialog.setMessage(message)
            dialog.setCancelable(isCancelable)
            // The positive label is always the ok string resource, and the callback receives the
            // dialog interface that was clicked.
            dialog.setPositiveButton(R.string.ok) { dialogInterface, _ -> callback(dialogInterface) }
            showWithTypeface(dialog, context)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
