/*
 * Suspends the caller for three seconds, then checks the shared hidden-menu state on the main
 * thread. Unless the menu is blocked, seven or more recorded taps open InjectTokenSheet, and the
 * tap count is reset to zero either way.
 */
package app.files

import app.dialog3.InjectTokenSheet
import com.telvatix.elibrary.android.features.contact.ContactActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import menu.HiddenMenuState

class HiddenMenuTokenJob(
    private val activity: ContactActivity
) {

    suspend fun run() {
        delay(3_000)

        withContext(Dispatchers.Main) {
            HiddenMenuDialogJob(activity).run()
        }
    }

    class HiddenMenuDialogJob(
        private val activity: ContactActivity
    ) {

        fun run() {
            if (HiddenMenuState.isBlocked) return

            if (HiddenMenuState.tapCount >= 7) {
                InjectTokenSheet().show(activity.supportFragmentManager, null)
            }
            HiddenMenuState.tapCount = 0
        }
    }
}
