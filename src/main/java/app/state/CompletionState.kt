/*
 * Tracks one state value that is changed atomically through an AtomicReferenceFieldUpdater. It
 * starts at the registered marker, collects listeners into an immutable list, and can be moved to
 * the cancelled marker. Both addListener and invoke loop on compare-and-set and re-read the state
 * when another thread has changed it. tryResume reports success only when a listener was stored.
 */
package app.state

import kotlinx.coroutines.Waiter
import kotlinx.coroutines.CancelHandler
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.internal.Segment
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class CompletionState<R>: CancelHandler, Resumable<R>, Waiter {
    companion object {
        /**
         * Performs atomic reads and swaps on the private state field of any CompletionState
         * instance.
         */
        val stateUpdater: AtomicReferenceFieldUpdater<CompletionState<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                CompletionState::class.java, Any::class.java, "state\$volatile")
    }

    // Accessed only through stateUpdater, which looks the field up by this name.
    @Volatile
    private var `state$volatile`: Any? = StateMarkers.stateReg

    override fun invoke(e: Throwable?) {
        while (true) {
            val oldState: Any? = stateUpdater.get(this)
            // Completed is the only state that cancellation leaves alone. A registered,
            // listener-list or already-cancelled state is replaced by the cancelled marker.
            if (oldState === StateMarkers.stateCompleted)
                return
            do {
                // If another thread changes the state first, the inner loop exits and the outer
                // loop evaluates the new state.
                if (stateUpdater.compareAndSet(this, oldState, StateMarkers.stateCancelled))
                    return
            } while (stateUpdater.get(this) === oldState)
        }
    }

    /**
     * Gives true only for return code 1, so a cancelled or completed state yields false.
     */
    override fun tryResume(value: Any?, idempotent: Any?): Boolean =
        addListener(value) == 1

    override fun invokeOnCancellation(y: Segment<*>, i: Int) {
    }

    // Returns 1 when the listener was added, 2 when cancelled, 3 when already completed.
    fun addListener(listener: Any?): Int {
        while (true) {
            val oldState: Any? = stateUpdater.get(this)
            when {
                // A CancellableContinuationImpl state is not handled here; spin and re-read until it is replaced.
                oldState is CancellableContinuationImpl<*> -> continue
                oldState == StateMarkers.stateCompleted || oldState is CompletionState<*>.Cancelled -> return 3
                oldState == StateMarkers.stateCancelled -> return 2
                oldState == StateMarkers.stateReg -> {
                    // A fresh list is built each time, so for example adding a second listener to
                    // a one-element list produces a new two-element list, and compare-and-set can
                    // detect a concurrent change by reference.
                    val newState: Any? = listOf(listener)
                    do {
                        if (stateUpdater.compareAndSet(this, oldState, newState))
                            return 1
                    } while (stateUpdater.get(this) === oldState)
                }
                oldState is List<*> -> {
                    val newState: Any? = (oldState as Collection<*>) + listener
                    do {
                        if (stateUpdater.compareAndSet(this, oldState, newState))
                            return 1
                    } while (stateUpdater.get(this) === oldState)
                }
                else -> throw IllegalStateException("Unexpected state: $oldState")
            }
        }
    }

    /**
     * addListener treats an instance of this class as the state the same way it treats completed.
     */
    inner class Cancelled
}
