/*
 * Supplies LoginViewModel instances, built with no arguments, to the lifecycle provider and
 * rejects every other requested class.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LoginViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")

            return LoginViewModel() as T
        }
        // Reached for any class that LoginViewModel cannot be assigned to.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
