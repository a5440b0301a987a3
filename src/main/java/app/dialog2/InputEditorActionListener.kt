package app.dialog2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding.PollButtonsBinding

/** The keyboard's done action in TextConfirmDialog's field acts as a press of the confirm button. */
class InputEditorActionListener(private val binding: PollButtonsBinding) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        binding.confirm.performClick()
        return true
    }
}
