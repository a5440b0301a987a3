package app.main

import app.activity.Navigator
import app.ui.requestPermissions
import androidx.appcompat.app.AppCompatActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

/**
 * Shared `action` helper for two activities:
 *   kind=0 → resetAppData(activity)
 *   kind=1 → requests the onboarding activity's permission with its request code
 */
internal class OnboardingOrMainActionRunner(
    private val kind: Int,
    private val target: AppCompatActivity,
) : () -> Unit {

    /**
     * Kind 0 needs a MainActivity target and any other value an OnboardingActivity; otherwise the
     * cast throws.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as MainActivity
                Navigator.resetAppData(activity)
            }
            else -> {
                val activity = target as OnboardingActivity
                // Both the permission and the request code come from the onboarding activity: its
                // cameraRequestCode handler checks the location grant and carries on.
                activity.requestPermissions(listOf(activity.locationPermission), activity.cameraRequestCode)
            }
        }
    }
}
