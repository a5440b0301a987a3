/*
 * A callable object that, when invoked, resets app data through Navigator for the activity it
 * holds.
 */
package app.bookdetails

import app.activity.Navigator
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity

class BookDetailsLambda (private val activity:BookDetailsActivity):()->Unit{
    override fun invoke() {
        Navigator.resetAppData(activity)
    }
}
