/*
 * Builds a new SponsorViewModel whatever class is requested, so the cast is unchecked.
 */
package app.sponsor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SponsorViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return SponsorViewModel() as T
    }
}
