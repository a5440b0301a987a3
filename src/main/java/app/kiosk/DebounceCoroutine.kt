/*
 * Clears the activity's open-details flag one second after start is called, suspending the calling
 * coroutine meanwhile.
 */
package app.kiosk

import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延遲一秒後在 Main 上重設 [KioskActivity.contentDetailsOpen]。
 */
class DebounceCoroutine(private val activity: KioskActivity) {
    suspend fun start() {
        // Cancelling the coroutine during this wait leaves the flag unchanged.
        delay(1000L)
        withContext(Dispatchers.Main) {
            activity.contentDetailsOpen = false
        }
    }
}
