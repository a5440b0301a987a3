/*
 * Closes the home contents activity on back press, after setting its transition.
 */
package app.library.listeners

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.features.library.overview.HomeContentsActivity

/**
 * Built enabled, so it takes every back press while registered.
 */
class HomeContentsBackCallback(private val activity: HomeContentsActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Close Activity
        activity.overridePendingTransition(2130771996, 2130771999)
        activity.finish()
    }
}
