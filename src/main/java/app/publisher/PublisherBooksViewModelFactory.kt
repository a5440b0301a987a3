/*
 * Lets a ViewModelProvider create PublisherBooksViewModel, and throws for any requested class that
 * PublisherBooksViewModel cannot be assigned to.
 */
package app.publisher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class PublisherBooksViewModelFactory() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(PublisherBooksViewModel::class.java)) throw IllegalArgumentException(
            "Unknown ViewModel class"
        )


        return PublisherBooksViewModel(
        ) as T
    }
}
