/*
 * Requests the held permission names, each cast to String, under the activity's location request
 * code, so the result comes back under that code.
 */
package app.onboarding

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import app.ui.requestPermissions

class OnboardingListAction(
    val activity: OnboardingActivity,
    val items: ArrayList<*>
) : () -> Unit {

    override operator fun invoke() {
        this.activity.requestPermissions(
            this.items.map { it as String },
            activity.locationRequestCode
        )
    }
}
