/*
 * Handles back presses for the set contents screen, enabled from construction, by setting custom
 * transition animations and finishing the activity.
 */
package app.sets.ui

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.features.sets.SetContentsActivity

class SetContentsBackCallback(private val activity: SetContentsActivity) : OnBackPressedCallback(true)
{
    override fun handleOnBackPressed()
    {
        activity.apply()
        {
            overridePendingTransition(2130771996, 2130771999)
            finish()
        }
    }
}
