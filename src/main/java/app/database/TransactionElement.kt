/*
 * A coroutine context element that carries a transaction's dispatcher and an atomic reference
 * counter, and is looked up in a context through its companion Key.
 */
package app.database

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor

internal class TransactionElement(
    val transactionDispatcher: ContinuationInterceptor
) : CoroutineContext.Element {
    val referenceCount = AtomicInteger(0)

    override val key: CoroutineContext.Key<TransactionElement>
        get() {
            return Key
        }

    companion object Key : CoroutineContext.Key<TransactionElement>
}
