package coroutine.context

import coroutine.context.CoroutineContext.Element
import coroutine.context.CoroutineContext.Key

/**
 * topKey always names the root of a chain of keys, so keys nested several levels deep share one
 * top key.
 */
public abstract class AbstractKey<B : Element, E: B>(
    baseKey: Key<B>,
    private val safeCast: (Element) -> E?
): Key<E> {
    // Takes over the base key's own top key when the base key is itself an AbstractKey
    public val topKey: Key<*> = if (baseKey is AbstractKey<*, *>) baseKey.topKey else baseKey
}
