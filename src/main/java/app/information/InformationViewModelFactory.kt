/*
 * Creates InformationViewModel for a ViewModelProvider and rejects any other requested class with
 * IllegalArgumentException.
 */
package app.information

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InformationViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also passes when modelClass is a supertype of InformationViewModel, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(InformationViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return InformationViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
