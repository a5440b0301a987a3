/*
 * Builds ContactViewModel for a ViewModelProvider and rejects any other requested class with
 * IllegalArgumentException.
 */
package app.contact

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ContactViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ContactViewModel::class.java)) {
            // The unchecked cast holds because modelClass is ContactViewModel or one of its
            // supertypes.
            return ContactViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
