package app.onboarding

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

/** Opens the QR scanner once camera and location are allowed and location is on. */
class StartQrScanAction(
    private val activity: OnboardingActivity
) : () -> Unit {
    override fun invoke() {
        activity.startQrScan()
    }
}
