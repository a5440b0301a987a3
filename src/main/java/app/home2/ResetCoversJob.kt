/*
 * After 500 ms, on the main thread, replaces the member podcasts adapter's items with a new list
 * of the licenses whose contentType is "podcast".
 */
package app.home2

import app.license2.License
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ResetCoversJob(
    private val fragment: HomeFragment,
    private val podcasts: List<License>
) {
    suspend fun run() {
        delay(500)
        withContext(Dispatchers.Main) {
            PodcastLicenseAdapter.updateItems(fragment.memberPodcastsAdapter, ArrayList(podcasts.filter { it.contentType == "podcast" }))
        }
    }
}
