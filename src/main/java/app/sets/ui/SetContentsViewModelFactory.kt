/*
 * Builds SetContentsViewModel instances for a ViewModelProvider; a request for any class that
 * SetContentsViewModel is not assignable to throws IllegalArgumentException.
 */
package app.sets.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SetContentsViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SetContentsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SetContentsViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
