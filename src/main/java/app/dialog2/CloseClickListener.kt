package app.dialog2

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.databinding.PollButtonsBinding

/** The close button of TextConfirmDialog: hides the keyboard and closes the dialog unconfirmed. */
class CloseClickListener(
    private val dialog: TextConfirmDialog,
    private val binding: PollButtonsBinding
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val input = binding.inputField
        (input.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(input.windowToken, 0)
        dialog.dismiss()
    }
}
