package app.password

import androidx.activity.OnBackPressedCallback

/**
 * When disabled, back presses pass on to the next registered callback.
 */
class DisabledBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {

    // Back presses are consumed without any action while enabled.
    override fun handleOnBackPressed() {

    }
}
