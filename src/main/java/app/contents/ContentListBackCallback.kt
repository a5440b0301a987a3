/*
 * Handles back presses on the content list screen by setting a pending transition from two fixed
 * animation resource values, then finishing the activity.
 */
package app.contents

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.features.contents.ContentListActivity

class ContentListBackCallback(val activity: ContentListActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val enterAnim: Int = 2130771996
        val exitAnim: Int = 2130771999
        activity.overridePendingTransition(enterAnim, exitAnim)
        activity.finish()
    }
}
