package base

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A two-button confirmation: the positive button runs onConfirm, the negative one only closes
 * the dialog. An empty message shows the title alone.
 */
fun showConfirmDialog(
    context: Context,
    message: String,
    title: String,
    positiveText: String,
    negativeText: String,
    onConfirm: () -> Unit
) {
    val builder = AlertDialog.Builder(context)
        .setTitle(title)
        .setCancelable(true)
        .setNegativeButton(negativeText, null)
        .setPositiveButton(positiveText) { _, _ -> onConfirm() }
    if (message.isNotEmpty()) builder.setMessage(message)
    builder.show()
}
