/*
 * Base for a one-element context: each operation forwards to Element.Helpers, so a subclass only
 * supplies its key. get and minusKey compare keys with ==, and plus merges through FoldOperation.
 */
package coroutine.context

import coroutine.context.CoroutineContext.Element
import coroutine.context.CoroutineContext.Element.Helpers
import coroutine.context.CoroutineContext.Key

abstract class ContextElement(override val key: Key<*>) : Element {
    override fun plus(context: CoroutineContext): CoroutineContext =
        Helpers.plus(this, context)

    override fun <E : Element> get(key: Key<E>): E? =
        Helpers.get(this, key)

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
        Helpers.fold(this, initial, operation)

    override fun minusKey(key: Key<*>): CoroutineContext =
        Helpers.minusKey(this, key)
}
