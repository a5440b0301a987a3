package base

import android.content.Context
import app.dialog2.DialogUtils

/**
 * A two-button confirmation: the positive button runs onConfirm, the negative one only closes
 * the dialog. The main screen passes the message before the title.
 */
fun showConfirmDialog(
    context: Context,
    message: String,
    title: String,
    positiveText: String,
    negativeText: String,
    onConfirm: () -> Unit
) = DialogUtils.showConfirmDialog(context, title, message, positiveText, negativeText, onConfirm)
