package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Switches to the library with the given prefix.
 */
class SwitchClientPrefixAction(
    private val clientPrefix: String,
    private val variant: Int,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        activity.showLoading()
        activity.mainVm.switchClient(clientPrefix, null)
    }
}
