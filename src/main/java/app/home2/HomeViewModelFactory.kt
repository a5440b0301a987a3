/*
 * Builds the home view model from the application and an id that defaults to empty.
 */
package app.home2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class HomeViewModelFactory(private val application: Application, private val id: String = "") : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts HomeViewModel or any of its supertypes; any other requested class fails with
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(HomeViewModel::class.java)) {
            return HomeViewModel(application, id) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
