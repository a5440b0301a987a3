/*
 * Runs a CloseCallback when the close action is invoked.
 */
package app.activity

fun interface CloseAction {
    operator fun invoke()
}

class CloseActionImpl(val callback: CloseCallback) : CloseAction {
    override fun invoke() {
        callback.invoke()
    }
}
