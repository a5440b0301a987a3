/*
 * Function object that reports a cancelled prompt back to the onboarding activity.
 */
package app.onboarding

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

internal class OnboardingCancelAction(
    private val activity: OnboardingActivity
) : () -> Unit {
    override fun invoke() {
        activity.onPromptCancelled()
    }
}
