/*
 * Builds LibraryViewModel for ViewModelProvider and rejects any class that LibraryViewModel cannot
 * be assigned to.
 */
package app.library.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LibraryViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LibraryViewModel::class.java)) {
            return LibraryViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
