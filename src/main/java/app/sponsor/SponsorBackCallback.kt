/*
 * Finishes the sponsor list activity on back press, setting the fade-in and bottom-down transition
 * first; enabled from construction.
 */
package app.sponsor

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.sponsor.SponsorListActivity

class SponsorBackCallback(val activity: SponsorListActivity) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.bottom_down)
        activity.finish()
    }
}
