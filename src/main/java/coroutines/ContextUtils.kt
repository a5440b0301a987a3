/*
 * Combines coroutine contexts while giving CopyableContextElement entries their own copy or update
 * step. newCoroutineContext merges a scope's context with an added one through mergeContexts and
 * falls back to Dispatchers.Default when no interceptor is present. updateThreadContext finds the
 * nearest ThreadContextFrame among a continuation's callers and stores the context there.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER")
internal fun mergeContexts(context: CoroutineContext, added: CoroutineContext, checkCopy: Boolean) : CoroutineContext {
        val hasCopyable = context.fold(false) { set, next -> set || next is CopyableContextElement<*> }
        val adHasCopyable = added.fold(false) { set, next -> set || next is CopyableContextElement<*> }
        // When neither context holds a copyable element, a plain plus is enough, with added
        // overriding matching keys.
        if(!hasCopyable){
                if(!adHasCopyable){
                        return context + added
                }
        }
        var addedLocal = added
        val inNew : CoroutineContext = context.fold(EmptyCoroutineContext){ acc, key ->
                if(key is CopyableContextElement<*>){
                        // When both sides hold the same key, the added element is dropped and the
                        // existing element contributes getUpdatedContext(). For example, context
                        // {A:K} plus added {B:K} keeps A.getUpdatedContext() and discards B.
                        val other = addedLocal[key.key]
                        if(other == null){
                                // checkCopy decides whether an unmatched copyable element is
                                // copied for the child or kept as the same instance.
                                acc + if(checkCopy) key.copyForChild() else key
                        } else {
                                addedLocal = addedLocal.minusKey(key.key)
                                acc + key.getUpdatedContext()
                        }
                } else {
                        acc + key
                }
        }
        if(adHasCopyable) {
                // The remaining copyable elements from added are copied by CopyableContextMapper,
                // and plain ones pass through.
                addedLocal = addedLocal.fold(EmptyCoroutineContext, CopyableContextMapper)
        }
        return inNew + addedLocal
}

@Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER")
public fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
        val combined = mergeContexts(coroutineContext, context, true)
        // Dispatchers.Default is added only when the merged context has no
        // ContinuationInterceptor.
        return if(combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null) combined + Dispatchers.Default else combined
}

/**
 * Walks the caller frames of [continuation] up to the first [ThreadContextFrame] and, if one is found,
 * saves [context] and [oldValue] into it.
 *
 * @return the updated frame, or null if none was found
 */
internal fun updateThreadContext(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?) : ThreadContextFrame<*>? {
        if (continuation !is CoroutineStackFrame) return null
        if (context[ThreadContextElement.Key] == null) return null
        var prev: CoroutineStackFrame = continuation
        var frame: ThreadContextFrame<*>? = null
        // The loop also ends without a frame at a ContinuationMarker or at a frame with no caller;
        // the starting continuation itself is never checked.
        while (prev !is ContinuationMarker) {
                prev = prev.callerFrame ?: break
                if (prev is ThreadContextFrame<*>) {
                        frame = prev
                        break
                }
        }
        frame?.updateContext(context = context, readValue = oldValue)
        return frame
}
