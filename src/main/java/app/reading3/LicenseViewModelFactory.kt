package app.reading3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the StatisticsViewModel that holds the reading statistics and the reading-goal presets.
 */
class LicenseViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StatisticsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return StatisticsViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
