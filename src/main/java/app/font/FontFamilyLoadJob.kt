/*
 * Waits one second, then on the main thread hides the fragment's loading bar and runs the
 * callback; the fragment's binding must still exist then.
 */
package app.font

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FontFamilyLoadJob(
    private val fragment: FontFamilyFragment,
    private val callback: () -> Unit
) {
    suspend fun run() {
        delay(1000)
        withContext(Dispatchers.Main) {
            fragment.binding.loadingBar.visibility = View.GONE
            callback.invoke()
        }
    }
}
