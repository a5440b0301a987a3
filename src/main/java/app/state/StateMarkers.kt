package app.state

import Fa.A_2

/**
 * Distinct marker objects that CompletionState compares its state against.
 */
object StateMarkers  {
    @JvmField
    val stateReg = A_2("STATE_REG", 0)

    @JvmField
    val stateCompleted = A_2("STATE_COMPLETED", 0)

    @JvmField
    val stateCancelled = A_2("STATE_CANCELLED", 0)
}
