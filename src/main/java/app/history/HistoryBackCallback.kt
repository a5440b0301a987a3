/*
 * Handles back presses on the history screen by setting a slide-down exit transition and finishing
 * the activity; the callback is enabled from construction.
 */
package app.history

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.history.HistoryActivity

class HistoryBackCallback(val activity: HistoryActivity): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.overridePendingTransition(R.anim.no_move,R.anim.slide_down)
        activity.finish()

    }
}
