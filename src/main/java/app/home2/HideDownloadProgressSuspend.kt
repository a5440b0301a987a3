/*
 * Waits half a second, then on the main thread hides the download progress of the holder
 * registered under contentId in the adapter's holdersByLicenseId; if no holder is registered,
 * nothing happens.
 */
package app.home2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class HideDownloadProgressSuspend(
    private val adapter: VideoLicenseAdapter,
    private val contentId: String
) {
    suspend fun execute() {
        delay(500)

        withContext(Dispatchers.Main) {
            ClearDownloadProgressSuspend(adapter, contentId).execute()
        }
    }

    class ClearDownloadProgressSuspend(
        private val adapter: VideoLicenseAdapter,
        private val contentId: String
    ) {
        suspend fun execute() {

            val holder = this.adapter.holdersByLicenseId[this.contentId]
            if (holder != null) {
                holder.hideProgress()
            }
        }
    }
}
