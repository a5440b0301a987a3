/*
 * A fold step used by mergeContexts on the added context. Each CopyableContextElement is replaced
 * by copyForChild(), and every other element is added unchanged, so the fold rebuilds the context
 * with fresh copies.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

object CopyableContextMapper : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext>{
        override fun invoke(
            acc: CoroutineContext,
            element: CoroutineContext.Element
        ): CoroutineContext {
            return if(element is CopyableContextElement<*>){
                    acc + element.copyForChild()
            } else {
                    acc + element
            }
        }
}
