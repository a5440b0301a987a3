/*
 * Lets ViewModelProvider build ChangePasswordViewModel without arguments; a request for any
 * unrelated class throws IllegalArgumentException.
 */
package app.password

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChangePasswordViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ChangePasswordViewModel::class.java)) {
            return ChangePasswordViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
