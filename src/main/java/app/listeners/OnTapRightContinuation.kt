/*
 * After a 100 ms wait, turns a right-side tap into a page scroll on the main thread, unless
 * `activity.dismissPending` was set in the meantime. The left-hand preference flips the scroll
 * from down to up.
 */
package app.listeners

import app.extensions.getBooleanPref
import com.melnetec.ebookreader.pdf.PdfActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class OnTapRightContinuation(
    private val activity: PdfActivity
) {
    suspend fun resume() {
        delay(100)
        if (!activity.dismissPending) {
            withContext(Dispatchers.Main) {
                val leftHand = activity.getBooleanPref(
                    "elibrary-pdf-preference", "pref_left_hand_user", false
                )
                if (leftHand) activity.scrollPageUp() else activity.scrollPageDown()
            }
        }
        // This is reset on both paths, so a pending dismiss suppresses only this one tap.
        activity.dismissPending = false
    }
}
