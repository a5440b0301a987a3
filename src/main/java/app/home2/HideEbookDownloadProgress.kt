/*
 * Waits 500 ms, then on the main thread hides the progress of the holder mapped to contentId, if
 * there is one.
 */
package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun hideDownloadProgress(adapter: EbookLicenseAdapter, contentId: String) {
    delay(500)
    withContext(Dispatchers.Main) {
        adapter.holderMap[contentId]?.hideProgress()
    }
}
