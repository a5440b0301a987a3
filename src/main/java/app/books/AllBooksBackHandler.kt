/*
 * Closes the books screen on back press after setting its transition animations; the callback is
 * enabled from construction.
 */
package app.books

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.features.books.AllBooksActivity

class AllBooksBackHandler(private val activity: AllBooksActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // enter and exit animation resources
        activity.overridePendingTransition(2130771996, 2130771999)
        activity.finish()
    }

}
