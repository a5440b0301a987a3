/*
 * Waits 500 ms, then hides the progress of the holder mapped to id on the main thread, if that
 * holder exists.
 */
package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun hideDownloadProgress(adapter: PodcastLicenseAdapter, id: String) {
    delay(500)
    withContext(Dispatchers.Main) {
        adapter.holdersById[id]?.hideProgress()
    }
}
