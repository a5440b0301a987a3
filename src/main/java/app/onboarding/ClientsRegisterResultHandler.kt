package app.onboarding

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

/**
 * Observes the sign-in view model's loading flag on the onboarding screen (kind 0): true shows the
 * loading overlay, anything else hides it.
 */
class ClientsRegisterResultHandler(
    private val activity: OnboardingActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> if (p1 == true) activity.showLoading() else activity.hideLoading()
        }
    }
}
