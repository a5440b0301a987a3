package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * A context element that gives each child coroutine its own copy when contexts are merged.
 */
interface CopyableContextElement<S> : ClientRegisterAction<S> {
        fun copyForChild(): CopyableContextElement<S>
        fun getUpdatedContext(): CoroutineContext
}
