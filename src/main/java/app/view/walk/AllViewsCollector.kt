/*
 * Yields the view itself first and, for a view group, then every descendant through
 * AllViewsIterator in depth-first order.
 */
package app.view.walk

import android.view.View
import android.view.ViewGroup
import kotlin.sequences.SequenceScope

class AllViewsCollector(
    private val view: View,
) {
    suspend fun SequenceScope<View>.collect() {
        yield(view)
        if (view is ViewGroup) {
            val e = ViewGroupChildIterator(view as ViewGroup)
            yieldAll(
                AllViewsIterator(e),
            )
        }
    }

}
