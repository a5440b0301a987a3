/*
 * A no-argument callback that keeps the book details activity given at construction and passes it
 * to Navigator.resetAppData on each call.
 */
package app.bookdetails

import app.activity.Navigator
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity

class BookDetailsReloadAction(activity: BookDetailsActivity) : () -> Unit {
    val activity: BookDetailsActivity

    init {
        this.activity = activity
    }

    override fun invoke() {
        Navigator.resetAppData(
            this.activity
        )
    }
}
