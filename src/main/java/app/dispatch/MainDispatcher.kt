package app.dispatch

import coroutine.context.ExecutionContext
import coroutines.DebugStrings
import coroutines.DefaultDelay
import coroutines.Disposable
import coroutines.TaskDispatcher
import coroutines.TimedBlock
import coroutines.TimeoutSupport
import dispatchloader.MainDispatcherHolder

abstract class MainDispatcher : TaskDispatcher(), TimeoutSupport {
    abstract val immediate: MainDispatcher

    override fun toString(): String {
        val main = MainDispatcherHolder.dispatcher
        val name = if (this === main) {
            "Dispatchers.Main"
        } else {
            // Reading immediate may throw UnsupportedOperationException; that is treated as no
            // match so toString never fails.
            val immediateDispatcher = try {
                main.immediate
            } catch (e: UnsupportedOperationException) {
                null
            }
            if (this === immediateDispatcher) "Dispatchers.Main.immediate" else null
        }
        // Unnamed dispatchers print as class name plus hex address.
        return name ?: (this::class.java.simpleName + "@" + DebugStrings.hexAddress(this))
    }

    /**
     * Timeouts go to the default delay, not through this dispatcher.
     */
    override fun scheduleTimeout(
        timeMillis: Long, block: TimedBlock, context: ExecutionContext
    ): Disposable =
        DefaultDelay.instance.scheduleTimeout(timeMillis, block, context)
}
