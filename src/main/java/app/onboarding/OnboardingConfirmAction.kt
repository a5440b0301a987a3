/*
 * Function object that reports a confirmed prompt back to the onboarding activity.
 */
package app.onboarding

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

internal class OnboardingConfirmAction(
    private val activity: OnboardingActivity
) : () -> Unit {
    override fun invoke() {
        activity.onPromptConfirmed()
    }
}
