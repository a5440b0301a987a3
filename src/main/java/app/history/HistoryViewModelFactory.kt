/*
 * Builds HistoryViewModel for a ViewModelProvider; any requested class that HistoryViewModel
 * cannot be assigned to throws IllegalArgumentException instead.
 */
package app.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HistoryViewModelFactory: ViewModelProvider.Factory {
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(HistoryViewModel::class.java)) {
            return HistoryViewModel() as T
        }
        else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
