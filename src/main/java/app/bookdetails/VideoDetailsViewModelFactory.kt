/*
 * Creates a VideoDetailsViewModel with no arguments for ViewModelProvider; any other requested
 * class throws IllegalArgumentException.
 */
package app.bookdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VideoDetailsViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes when a supertype of VideoDetailsViewModel is requested.
        if (modelClass.isAssignableFrom(VideoDetailsViewModel::class.java)) return VideoDetailsViewModel() as T
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
