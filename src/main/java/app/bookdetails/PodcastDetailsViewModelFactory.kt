package app.bookdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds PodcastDetailsViewModel with no arguments for the provider and rejects other classes.
 */
class PodcastDetailsViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // The check also matches supertypes of PodcastDetailsViewModel, such as ViewModel
            // itself.
            modelClass.isAssignableFrom(PodcastDetailsViewModel::class.java) ->
                PodcastDetailsViewModel() as T

            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
