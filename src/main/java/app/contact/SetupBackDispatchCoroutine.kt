/*
 * Waits half a second, then on the main thread sends a back press through the activity's
 * dispatcher unless the activity is destroyed, printing any failure.
 */
package app.contact

import com.telvatix.elibrary.android.features.contact.ContactActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun setupBackDispatchCoroutine(
    activity: ContactActivity,
) {
    delay(500)
    withContext(Dispatchers.Main) {
        if (!activity.isDestroyed) {
            runCatching {
                activity.onBackPressedDispatcher.onBackPressed()
            }.onFailure { t -> t.printStackTrace() }
        }
    }
}
