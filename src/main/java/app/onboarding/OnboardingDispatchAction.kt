/*
 * Single no-argument function that either tells the activity its prompt was cancelled or runs a
 * supplied callback, depending on the constructor used.
 */
package app.onboarding

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

internal class OnboardingDispatchAction private constructor(
    private val kind: Int,
    private val target: Any,
) : () -> Unit {
    constructor(activity: OnboardingActivity) : this(0, activity)

    constructor(callback: () -> Unit) : this(1, callback)

    override fun invoke() {
        when (kind) {
            0 -> (target as OnboardingActivity).onPromptCancelled()
            else -> (target as () -> Unit)()
        }
    }
}
