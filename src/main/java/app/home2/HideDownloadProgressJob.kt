/*
 * Waits 500 ms, then on the main thread hides the progress of the holder the adapter maps to the
 * download id, if any.
 */
package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class HideDownloadProgressJob(
    private val adapter: LicenseListAdapter,
    private val downloadId: String?,
) {

    suspend fun run() {
        delay(500L)
        withContext(Dispatchers.Main) {
            val h = adapter.holdersById[downloadId]
            h?.hideProgress()
        }
    }
}
