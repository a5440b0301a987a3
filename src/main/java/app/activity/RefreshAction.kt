/*
 * Refreshing only runs the given OtpExpiryAction callback and does nothing else.
 */
package app.activity

import settings.OtpExpiryAction

fun interface RefreshAction {
    operator fun invoke()
}

class RefreshActionImpl(val callback: OtpExpiryAction) : RefreshAction {
    override fun invoke() {
        callback.invoke()
    }
}
