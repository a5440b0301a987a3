/*
 * Lets a ViewModelProvider build RegisterViewModel with no arguments; any other requested class
 * fails with IllegalArgumentException.
 */
package app.listeners2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RegisterViewModelFactory() : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches when a supertype such as ViewModel is requested.
        if (modelClass.isAssignableFrom(RegisterViewModel ::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RegisterViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
