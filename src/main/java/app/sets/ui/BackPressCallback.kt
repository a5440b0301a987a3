/*
 * Handles the back press for a SetTypeActivity by setting its screen transition animations and
 * then finishing it.
 */
package app.sets.ui

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.features.sets.SetTypeActivity

class BackPressCallback(private val activity: SetTypeActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // enter and exit animation resources
        activity.overridePendingTransition(
            2130771996,
            2130771999,
        )
        activity.finish()
    }
}
