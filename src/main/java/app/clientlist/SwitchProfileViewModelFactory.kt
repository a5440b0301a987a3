/*
 * Builds SwitchProfileViewModel for a ViewModelProvider and rejects other classes with
 * IllegalArgumentException.
 */
package app.clientlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SwitchProfileViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T {
        if (modelClass.isAssignableFrom(
                SwitchProfileViewModel::class.java,
            )
        ) {
            // The unchecked cast holds because modelClass is a supertype of
            // SwitchProfileViewModel; asking for ViewModel itself also returns one.
            return SwitchProfileViewModel() as T
        }
        throw IllegalArgumentException(
            "Unknown ViewModel class",
        )
    }
}
