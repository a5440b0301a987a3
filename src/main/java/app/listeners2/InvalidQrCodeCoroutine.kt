/*
 * Half a second after starting, performs a back press through the activity's dispatcher on the
 * main thread.
 */
package app.listeners2

import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class InvalidQrCodeCoroutine(
    private val activity: PublicRegisterActivity
) {
    suspend fun run() {
        delay(500)
        withContext(Dispatchers.Main) {
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
