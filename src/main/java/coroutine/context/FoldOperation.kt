/*
 * Merges one element into the accumulated context during plus, replacing any element with the same
 * key. It keeps a ContinuationInterceptor as the outermost node, so get finds it first.
 */
package coroutine.context

import coroutine.context.CoroutineContext.Element

val FoldOperation = object : Function2<CoroutineContext, Element, CoroutineContext> {
    override fun invoke(acc: CoroutineContext, element: Element): CoroutineContext {
        val removed = acc.minusKey(element.key)
        if (removed === EmptyCoroutineContext) return element
        val interceptor = removed[ContinuationInterceptor]
        return if (interceptor == null) CombinedContext(element, removed) else {
            val left = removed.minusKey(ContinuationInterceptor)
            if (left === EmptyCoroutineContext) CombinedContext(interceptor, element) else
                CombinedContext(interceptor, CombinedContext(element, left))
        }
    }
}
