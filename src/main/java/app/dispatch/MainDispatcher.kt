/*
 * Base for main-thread coroutine dispatchers that also schedule delays. Subclasses supply an
 * immediate variant, and toString tells whether an instance is the shared main dispatcher or its
 * immediate form.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Runnable
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
abstract class MainDispatcher : CoroutineDispatcher(), Delay {
    abstract val immediate: MainDispatcher

    override fun toString(): String {
        val main = Dispatchers.Main
        val name = if (this === main) {
            "Dispatchers.Main"
        } else {
            // Dispatchers.Main.immediate can throw UnsupportedOperationException when no immediate
            // form exists; that case counts as no match.
            val immediateDispatcher = try {
                main.immediate
            } catch (e: UnsupportedOperationException) {
                null
            }
            if (this === immediateDispatcher) "Dispatchers.Main.immediate" else null
        }
        // Any other instance gets its simple class name and its identity hash in hex, such as
        // "Foo@1a2b3c".
        return name ?: (this::class.java.simpleName + "@" + Integer.toHexString(System.identityHashCode(this)))
    }

    /**
     * Uses the default timeout scheduling from Delay unchanged.
     */
    override fun invokeOnTimeout(
        timeMillis: Long, block: Runnable, context: CoroutineContext
    ): DisposableHandle =
        super.invokeOnTimeout(timeMillis, block, context)
}
