package app.filter

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.databinding.SearchBinding

/**
 * The keyboard's search action in the bottom query field of the kiosk search screen runs the same search as
 * the search button.
 */
class BottomEditorActionListener(private val binding: SearchBinding, private val fragment: KioskSearchFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        SearchClickListener(binding, fragment).onClick(view)
        return true
    }
}
