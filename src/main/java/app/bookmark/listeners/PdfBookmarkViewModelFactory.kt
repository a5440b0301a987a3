/*
 * Makes view models that need the application and a book id.
 */
package app.bookmark.listeners

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PdfBookmarkViewModelFactory(
    private val application: Application,private val bookId:String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>

    ): T {
        // This is also true when ViewModel itself or another supertype is requested; any other
        // class throws.
        if (modelClass.isAssignableFrom(PdfBookmarkViewModel::class.java)) {
            return PdfBookmarkViewModel(application, bookId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")

    }

}
