/*
 * Maps a boolean flag to the main activity's loading indicator: true shows it, false hides it.
 */
package app.main

import com.telvatix.elibrary.android.features.main.MainActivity

class LoadingVisibilityLambda(private val receiver: MainActivity) : (Boolean) -> Unit {
    operator override fun invoke(flag: Boolean) {
        if (flag) {
            receiver.showLoading()
            return

        }
        receiver.hideLoading()
    }
}
