/*
 * Function object that, when invoked, opens the system location settings screen from the
 * onboarding activity.
 */
package app.onboarding

import android.content.Intent
import android.provider.Settings
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

internal class LocationSettingsAction(
    private val activity: OnboardingActivity
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }
}
