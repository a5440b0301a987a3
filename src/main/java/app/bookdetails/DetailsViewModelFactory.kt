/*
 * Builds the details view models. It returns a new instance of whichever of the two same-named
 * BookDetailsViewModel classes the requested class can be assigned from, and throws for any other
 * class.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.BookDetailsViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class DetailsViewModelFactory: ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The imported class is checked first, so a request that matches both gets that one.
        if (modelClass.isAssignableFrom(BookDetailsViewModel::class.java)) {
            return BookDetailsViewModel() as T
        }
        // The library screens ask the same factory for the bibliography/equipment view model.
        if (modelClass.isAssignableFrom(app.bookdetails.BookDetailsViewModel::class.java)) {
            return app.bookdetails.BookDetailsViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
