/*
 * Adapts an OpenMainActivity to a plain () -> Unit callback by forwarding invoke.
 */
package app.activity

import app.kiosk.OpenMainActivity

class InvokeLambda(private val delegate: OpenMainActivity) : () -> Unit {
    override fun invoke() {
        delegate.invoke()
    }
}
