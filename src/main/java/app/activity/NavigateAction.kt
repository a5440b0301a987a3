/*
 * Passes an invoke straight to a RegisterRetryAction, so navigating just reruns that retry
 * callback.
 */
package app.activity

import app.clientlist.RegisterRetryAction

fun interface NavigateAction {
    operator fun invoke()
}

class NavigateActionImpl(val callback: RegisterRetryAction) : NavigateAction {
    override fun invoke() {
        callback.invoke()
    }
}
