package app.clientlist

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Shows (or removes) a loading message in [containerId] of this fragment's children, then runs
 * [callback]. A full-screen state shows it light on dark, a banner dark on light.
 */
fun Fragment.updateLoadingState(
    isLoading: Boolean,
    @StringRes messageResId: Int,
    @IdRes containerId: Int,
    fullScreen: Boolean,
    callback: (() -> Unit)?
) {
    val tag = "loading-state"
    val manager = childFragmentManager
    val shown = manager.findFragmentByTag(tag)
    if (isLoading) {
        val text = getString(messageResId)
        val message = MessageFragment().apply {
            arguments = bundleOf(
                "message-text" to text,
                "message-background-color" to if (fullScreen) "black" else "white",
                "message-text-color" to if (fullScreen) "white" else "black"
            )
        }
        manager.beginTransaction().replace(containerId, message, tag).commitAllowingStateLoss()
    } else if (shown != null) {
        manager.beginTransaction().remove(shown).commitAllowingStateLoss()
    }
    callback?.invoke()
}
