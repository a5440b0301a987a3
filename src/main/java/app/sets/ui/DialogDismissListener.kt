package app.sets.ui

import android.view.View
import app.bookdetails.BookDetailsFragment

/**
 * Closes what the target shows: the details page's close button leaves the details screen as the
 * back key does. Other targets (the sets list's thumbnail, kind 0) leave the click to their row.
 */
class DialogDismissListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 5) {
            (target as BookDetailsFragment).activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
