/*
 * Orders comparables by their natural order, and reversed() returns the shared descending instance
 * instead of building a wrapper.
 */
package app.comparison

import java.util.Comparator

class AscendingComparator() : Comparator<Comparable<Any?>> {
    companion object {
        val instance: AscendingComparator = AscendingComparator()
    }

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        return a.compareTo(other = b)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return DescendingComparator.instance
    }
}
