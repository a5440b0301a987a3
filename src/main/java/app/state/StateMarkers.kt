/*
 * Holds the distinct marker symbols that CompletionState compares its state against.
 */
package app.state

import kotlinx.coroutines.internal.Symbol

object StateMarkers  {
    @JvmField
    val stateReg = Symbol("STATE_REG")

    @JvmField
    val stateCompleted = Symbol("STATE_COMPLETED")

    @JvmField
    val stateCancelled = Symbol("STATE_CANCELLED")
}
