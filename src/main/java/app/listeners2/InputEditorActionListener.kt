package app.listeners2

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity

/** The keyboard's done action in the register screen's input acts as a press of its action button. */
class InputEditorActionListener(private val activity: PublicRegisterActivity) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        activity.binding.btnAction.performClick()
        return true
    }
}
