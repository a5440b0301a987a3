package coroutine.context

import coroutine.context.CoroutineContext.Element
import kotlin.coroutines.Continuation

public interface ContinuationInterceptor : Element {
    /**
     * The key that defines *the* context interceptor.
     */
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>

    public fun <T> interceptContinuation(continuation: Continuation<T>): Continuation<T>

    /**
     * The default does nothing.
     */
    public fun releaseContinuation(continuation: Continuation<*>) { /* do nothing by default */ }
}
