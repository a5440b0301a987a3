/*
 * Builds a fresh KioskViewModel whenever a ViewModelProvider asks for one, and rejects every other
 * requested class.
 */
package app.kiosk

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class KioskViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true for supertypes such as ViewModel itself.
        if (modelClass.isAssignableFrom(KioskViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return KioskViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
