package app.dialog2

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.R
import com.telvatix.components.android.base.BaseActivity
import app.res.FontLoader

object DialogUtils {

    /**
     * Nothing is shown when the context is not an Activity, so non-activity callers of
     * showPositiveDialog get no dialog.
     */
    private fun showWithTypeface(builder: AlertDialog.Builder, context: Context) {
        (context as? Activity)?.let { activity ->
            val typeface = FontLoader.getFont(activity, 2131296257)
            // A destroyed activity can no longer host a window, so the dialog is skipped.
            if (!activity.isDestroyed) {
                val dialog = builder.create()
                dialog.show()
                // The message TextView only exists once show() has built the dialog, so the
                // typeface is applied afterwards.
                if (typeface != null) {
                    dialog.findViewById<TextView>(android.R.id.message)?.let {
                        it.typeface = typeface
                    }
                }
            }
        }
    }

    fun showTwoButtonDialog(
        activity: BaseActivity,
        title: String,
        message: String,
        positiveBtn: String,
        negativeBtn: String,
        positiveFn: () -> Unit,
        negativeFn: ClickCallback
    ) {
        // Any failure while building or showing is printed and swallowed. The caller gets no
        // signal.
        try {
            val dialog = AlertDialog.Builder(
                activity,
                R.style.AppTheme_LosDialog
            ).setTitle(title)
            dialog.setMessage(message)
            dialog.setCancelable(true)
            val negativeButtonListener = NegativeButtonListener(negativeFn)
            dialog.setNegativeButton(negativeBtn, negativeButtonListener)
            val positiveButtonListener = PositiveButtonListener(positiveFn)
            dialog.setPositiveButton(positiveBtn, positiveButtonListener)
            showWithTypeface(dialog, activity)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    // Alert dialog with only positive callback
    fun showPositiveDialog(
        context: Context,
        title: String,
        message: String,
        cancelable: Boolean,
        positiveFn: (DialogInterface) -> Unit
    ) {
        try {
            val dialog = AlertDialog.Builder(
                context,
                R.style.AppTheme_LosDialog
            ).setTitle(title)
            dialog.setMessage(message)
            dialog.setCancelable(cancelable)
            // Only the DialogInterface reaches the callback; the button index is dropped.
            dialog.setPositiveButton(R.string.ok) { dialogInterface, _ -> positiveFn(dialogInterface) }
            showWithTypeface(dialog, context)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
