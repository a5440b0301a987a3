/*
 * Waits 400 ms, then on the main thread releases the activity's stream player, if any, and
 * triggers back navigation; any failure there is printed instead of propagating.
 */
package app.bookdetails

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity

class VideoBackDelayTask(private val activity: VideoDetailsActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        delay(400)
        withContext(Dispatchers.Main) {
            try {
                activity.streamPlayer?.releaseResources()
                activity.onBackPressedDispatcher.onBackPressed()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
