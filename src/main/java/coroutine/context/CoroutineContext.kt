/*
 * Declares an immutable, key-indexed set of elements in which each Element is itself a one-element
 * context. Helpers gives an element its defaults: get returns it only for an equal key, fold
 * applies the operation once, minusKey empties it on a match, and plus folds the other context
 * onto it.
 */
package coroutine.context

interface CoroutineContext {
    operator fun <E : Element> get(key: Key<E>): E?
    fun <R> fold(initial: R, operation: (R, Element) -> R): R
    fun plus(context: CoroutineContext): CoroutineContext
    fun minusKey(key: Key<*>): CoroutineContext
    interface Key<E: Element>

    interface Element: CoroutineContext {
        public val key: Key<*>

        object Helpers {
            fun <E : Element> get(clazz: Element, key: Key<E>): E? = if (clazz.key == key) clazz as? E else null

            fun <R> fold(clazz: Element, initial: R, operation: (R, Element) -> R): R = operation(initial, clazz)

            fun minusKey(clazz: Element, key: Key<*>): CoroutineContext = if (clazz.key == key) EmptyCoroutineContext else clazz

            fun plus(clazz: Element, context: CoroutineContext): CoroutineContext =
                if (context === EmptyCoroutineContext) clazz else context.fold(clazz, FoldOperation)
        }
    }
}
