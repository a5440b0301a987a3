package app.main

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Shows the loading indicator, then runs the callback.
 */
internal class MainLoadingThenRunAction(
    private val activity: MainActivity,
    private val callback: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // Loading appears before the callback runs, never after.
        activity.showLoading()
        callback.invoke()
    }
}
