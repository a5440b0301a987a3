package app.dialog2

import android.view.View
import app.databinding.PollButtonsBinding

/**
 * The confirm button of TextConfirmDialog: a blank field does nothing; otherwise the typed text
 * goes to the host's listener and the dialog closes.
 */
class ConfirmClickListener(
    private val binding: PollButtonsBinding,
    private val dialog: TextConfirmDialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val text = binding.inputField.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) return
        dialog.confirmed = true
        dialog.listener?.onConfirmText(text)
        dialog.dismiss()
    }
}
