package app.sets.ui

import android.view.View
import app.bookdetails.BookDetailsFragment

/**
 * The tag list's expand button on the details page: shows every tag, or folds the list back to
 * its first [collapsedCount] tags (the adapter's folded size).
 */
class TagListClickListener(
    private val fragment: BookDetailsFragment,
    private val collapsedCount: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = fragment.tagAdapter
        adapter.expanded = !adapter.expanded
        adapter.notifyDataSetChanged()
    }
}
