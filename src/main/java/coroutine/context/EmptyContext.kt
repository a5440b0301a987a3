/*
 * The context with no elements: get gives null, fold returns the initial value, and plus yields
 * the other context unchanged. readResolve makes deserialization return this same object, so
 * identity checks against it still hold.
 */
package coroutine.context

import coroutine.context.CoroutineContext.Element
import coroutine.context.CoroutineContext.Key
import java.io.Serializable

public object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun <E : Element> get(key: Key<E>): E? = null

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

    override fun plus(context: CoroutineContext): CoroutineContext = context

    override fun minusKey(key: Key<*>): CoroutineContext = this

    override fun hashCode(): Int = 0

    override fun toString(): String = "EmptyCoroutineContext"

    private fun readResolve(): Any = EmptyCoroutineContext
}
