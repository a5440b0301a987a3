/*
 * Handles a back press on the contact screen by playing the back enter and exit animations and
 * finishing the activity; the callback starts enabled.
 */
package app.contact

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.contact.ContactActivity

class BackPressCallback(
    private val activity: ContactActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        with(activity) {
            overridePendingTransition(R.anim.main_back_enter, R.anim.main_back_exit)
            finish()
        }
    }
}
