/*
 * Back-press handler, enabled from the moment it is built, that closes the publisher books
 * activity using its own pair of exit animations instead of the default.
 */
package app.publisher

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity

class BookBackCallback(private val activity: PublisherBooksActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.overridePendingTransition(
            R.anim.maintain_tab_animation,
            R.anim.slide_down
        )
        activity.finish()
    }
}
