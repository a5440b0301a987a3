/*
 * Loading observer for the books screen that makes the progress bar visible for true and gone for
 * false; null or any other type fails the Boolean cast.
 */
package app.books

import android.view.View
import android.widget.ProgressBar
import com.telvatix.elibrary.android.features.books.AllBooksActivity

class AllBooksProgressVisibility(private val activity: AllBooksActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if ((p1 as Boolean))
            (activity.binding.owner as ProgressBar).visibility = View.VISIBLE
        else
            (activity.binding.owner as ProgressBar).visibility = View.GONE
        return Unit
    }

}
