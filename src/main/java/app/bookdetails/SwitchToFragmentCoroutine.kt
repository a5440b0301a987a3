/*
 * After a 100 ms delay, this shows the pager and hides the tabs scroll view and the progress view
 * on the main thread.
 */
package app.bookdetails

import android.view.View
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun switchToFragment(activity: BookDetailsActivity) {
    delay(100)

    withContext(Dispatchers.Main) {
        // Any failure while touching the views is printed rather than thrown.
        try {
            activity.binding.pager.visibility = View.VISIBLE
            activity.binding.tabs.scrollView.visibility = View.GONE
            activity.binding.progress.visibility = View.GONE
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
