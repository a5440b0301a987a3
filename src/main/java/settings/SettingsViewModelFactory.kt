/*
 * Builds a SettingsViewModel with the factory's theme for SettingsViewModel or any supertype of
 * it; any other class throws IllegalArgumentException.
 */
package settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SettingsViewModelFactory (private val theme: String = ""): ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(SettingsViewModel::class.java)){
            return SettingsViewModel(theme) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
