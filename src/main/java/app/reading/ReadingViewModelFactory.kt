/*
 * Builds ReadingViewModel with the given data source for ViewModelProvider; a requested class that
 * ReadingViewModel cannot be assigned to raises IllegalArgumentException.
 */
package app.reading

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.readings.db.PlaylistStore

internal class ReadingViewModelFactory(private val dataSource: PlaylistStore) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ReadingViewModel::class.java)) {

            return ReadingViewModel(dataSource) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
