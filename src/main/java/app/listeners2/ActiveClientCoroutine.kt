/*
 * After a 700 ms pause, on the main thread, closes the client list, hides loading and focuses the
 * input field.
 */
package app.listeners2

import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ActiveClientCoroutine(
    private val activity: PublicRegisterActivity
) {
    suspend fun run() {
        delay(700)
        withContext(Dispatchers.Main) {
            // The activity may be destroyed during the delay, and then nothing is done.
            if (!activity.isDestroyed) {
                activity.popClientListFragment()
                activity.hideLoading()
                activity.binding.edtInput.requestFocus()
            }
        }
    }
}
