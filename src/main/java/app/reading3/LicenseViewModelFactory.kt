package app.reading3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Creates the reading statistics view model; any other class is refused. */
class LicenseViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StatisticsViewModel::class.java)) return StatisticsViewModel() as T
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
