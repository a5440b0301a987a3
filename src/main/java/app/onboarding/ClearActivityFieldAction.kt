/*
 * Lets a caller pass one no-argument function that either clears the activity's activePrompt or
 * runs a supplied callback.
 */
package app.onboarding

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

internal class ClearActivityFieldAction private constructor(
    private val kind: Int,
    private val target: Any
) : () -> Unit {
    constructor(
        activity: OnboardingActivity
    ) : this(0, activity)

    constructor(
        callback: () -> Unit
    ) : this(1, callback)

    override fun invoke() {
        // Kind 0 is set only by the activity constructor and kind 1 only by the callback one, so
        // each cast matches its branch.
        when (kind) {
            0 -> (target as OnboardingActivity).activePrompt = null
            else -> (target as () -> Unit).invoke()
        }
    }
}
