/*
 * Wraps a no-argument function as a Lambda whose invoke just forwards to it.
 */
package app.main

import kotlin.jvm.internal.Lambda

class InvokeAction(val action: () -> Unit) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
