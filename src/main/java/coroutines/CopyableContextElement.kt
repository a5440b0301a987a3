/*
 * A thread context element that mergeContexts can copy for a child coroutine, or replace with an
 * updated context when both merged contexts hold its key.
 */
package coroutines

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

interface CopyableContextElement<S> : ThreadContextElement<S> {
        fun copyForChild(): CopyableContextElement<S>
        fun getUpdatedContext(): CoroutineContext
}
