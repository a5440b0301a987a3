/*
 * Applies a Boolean or String update from an observer to one screen chosen by kind, with the
 * target cast to the activity that kind expects. Booleans toggle loading or refresh indicators on
 * the onboarding, contact, history and kiosk screens. Kind 1 forwards the typed password to the
 * register view model.
 */
package app.onboarding

import android.view.View
import com.telvatix.elibrary.android.features.contact.ContactActivity
import com.telvatix.elibrary.android.features.history.HistoryActivity
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import androidx.appcompat.app.AppCompatActivity

class VisibilityHandler(
    val target: AppCompatActivity,
    val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        when (this.kind) {
            0 -> {
                // A null input fails the non-null cast in every Boolean kind, so callers must send
                // true or false.
                val loading = java.lang.Boolean.TRUE.equals(p1 as Boolean)
                val activity = this.target as OnboardingActivity
                if (loading) {
                    activity.showLoading()
                } else {
                    activity.hideLoading()
                }
            }
            // Unlike the name and surname handled elsewhere in these handlers, the password is
            // passed on untrimmed.
            1 -> {
                (this.target as RegisterNoLocationActivity).registerVm.setPassword(p1 as String)
            }
            2 -> {
                val booleanValue = java.lang.Boolean.TRUE.equals(p1 as Boolean)
                val activity = this.target as ContactActivity
                if (booleanValue) {
                    activity.binding.progressBar.setVisibility(View.VISIBLE)
                } else {
                    activity.binding.progressBar.setVisibility(View.GONE)
                }
            }
            3 -> {
                val refreshing = java.lang.Boolean.TRUE.equals(p1 as Boolean)
                val activity = this.target as HistoryActivity
                if (refreshing) {
                    HistoryActivity.startRefreshing(activity)
                } else {
                    HistoryActivity.stopRefreshing(activity)
                }
            }
            else -> {
                // The kiosk loading view gets 0 for true and 8 otherwise.
                val visible = java.lang.Boolean.TRUE.equals(p1 as Boolean)
                (this.target as KioskActivity).binding.loadingView.setVisibility(if (visible) 0 else 8)
            }
        }
    }
}
