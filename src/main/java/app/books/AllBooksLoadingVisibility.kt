/*
 * Visibility observer for the books screen: true shows the progress bar, false removes it from
 * layout, and a null or non-Boolean value makes the cast throw.
 */
package app.books

import android.view.View
import android.widget.ProgressBar
import com.telvatix.elibrary.android.features.books.AllBooksActivity

class AllBooksLoadingVisibility(private val activity: AllBooksActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if ((p1 as Boolean))
            (activity.binding.owner as ProgressBar).visibility = View.VISIBLE
        else
            (activity.binding.owner as ProgressBar).visibility = View.GONE
        return Unit
    }

}
