/*
 * After a license is added, this waits one second and then reloads the podcast details on the main
 * thread, if podcastId is not null.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun onAddLicenseCompleted(
    podcastId: String?,
    activity: PodcastDetailsActivity
) {
    delay(1000)

    withContext(Dispatchers.Main) {
        podcastId?.let { id ->
            activity.podcastDetailsVm.getPodcastDetails(id)
        }
    }
}
