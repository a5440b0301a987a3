/*
 * Shows the activity's progress bar for true and removes it from the layout for false; a null or
 * non-Boolean argument makes the cast throw.
 */
package app.publisher

import android.view.View
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity

class ProgressVisibilityHandler(private val activity: PublisherBooksActivity) : (Any?) -> Unit {
        override fun invoke(isLoading: Any?) {
            if (isLoading as Boolean) {
                activity.binding.progressBar.visibility = View.VISIBLE
            } else {
                activity.binding.progressBar.visibility = View.GONE
            }
        }
    }
