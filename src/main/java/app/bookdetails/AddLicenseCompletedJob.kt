/*
 * Waits one second, then on the main thread asks the activity's video details view model to reload
 * details for the license id, doing nothing when the id is null.
 */
package app.bookdetails

import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class AddLicenseCompletedJob(val licenseId: String?, val activity: VideoDetailsActivity) {
    suspend fun run() {
        delay(1000)

        withContext(Dispatchers.Main) {
            if(licenseId != null) {
                activity.videoDetailsVm.loadVideoDetails(licenseId)
            }
        }
    }
}
