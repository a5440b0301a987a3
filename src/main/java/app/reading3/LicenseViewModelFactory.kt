package app.reading3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Builds the reading statistics view model, which takes no arguments. */
class LicenseViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StatisticsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return StatisticsViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
