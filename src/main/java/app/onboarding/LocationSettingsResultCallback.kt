package app.onboarding

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

/**
 * Back from a screen the onboarding opened for a result (location settings, sign-in): if location
 * is on by now, the nearby client list is loaded.
 */
class LocationSettingsResultCallback(
    private val activity: OnboardingActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.loadClientList()
    }
}
