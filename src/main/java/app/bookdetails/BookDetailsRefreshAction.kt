/*
 * A no-argument callback that, when invoked, hands its book details activity to
 * Navigator.resetAppData.
 */
package app.bookdetails

import app.activity.Navigator
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity

class BookDetailsRefreshAction(val activity: BookDetailsActivity) : () -> Unit {
    override operator fun invoke() {
        Navigator.resetAppData(this.activity)
    }
}
