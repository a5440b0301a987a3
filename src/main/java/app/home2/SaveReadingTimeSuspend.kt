/*
 * After a two-second delay, saves a reading entry to the overview repository, then stamps the same
 * time on the license record separately. The stored readings come from the current value of
 * readings, so when no value is present no entry is found and the entry is inserted.
 */
package app.home2

import androidx.lifecycle.viewModelScope
import app.license2.Reading
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SaveReadingTimeSuspend(
    private val viewModel: HomeViewModel,
    private val entry: Reading
) {
    suspend fun execute() {
        delay(2000)

        val data = this.viewModel.overviewRepository.readings.getValue()
        val overviewRepository = this.viewModel.overviewRepository

        // A stored entry of the same license with an older reading time is updated; otherwise the entry is inserted.
        var found = false
        if (data != null) {
            for (item in data) {
                val e = item as Reading
                // For the same license, a stored time of 100 and an entry time of 150 select the
                // update; a stored time of 200 does not.
                if (e.licenseId == this.entry.licenseId && e.lastReading < this.entry.lastReading) {
                    found = true
                    break
                }
            }
        }
        if (found) {
            overviewRepository.readingDao.update(this.entry)
        } else {
            overviewRepository.readingDao.insert(this.entry)
        }

        val scope = this.viewModel.viewModelScope

        val licenseId = this.entry.licenseId
        val lastReading = this.entry.lastReading
        // The stamp runs in its own coroutine on the IO dispatcher within viewModelScope, so
        // execute returns without waiting for it.
        scope.launch(Dispatchers.IO) {
            StampReadingTimeSuspend(viewModel, licenseId, lastReading).execute()
        }
    }
}
