/*
 * An enabled back-press handler that applies the given pending transition animations and then
 * finishes the waiting-list activity.
 */
package app.waiting

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity

class BackPressCallback(private val activity: WaitingListActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.overridePendingTransition(2130771996, 2130771999)
        activity.finish()
    }
}
