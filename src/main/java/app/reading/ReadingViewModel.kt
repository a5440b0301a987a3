/*
 * Holds the reading data source and a coroutine scope on Dispatchers.Default. The scope's
 * SupervisorJob is cancelled in onCleared, which stops any work still running in that scope.
 */
package app.reading

import androidx.lifecycle.ViewModel
import app.readings.db.PlaylistStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class ReadingViewModel(val dataSource: PlaylistStore) : ViewModel() {
    private val viewModelJob = SupervisorJob()
    val coroutineScope = CoroutineScope(Dispatchers.Default + viewModelJob)

    override fun onCleared() {
        super.onCleared()

        viewModelJob.cancel()
    }
}
