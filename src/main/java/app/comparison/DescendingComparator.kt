/*
 * Orders comparables opposite to their natural order, and reversed() returns the shared ascending
 * instance, so the two comparators form a pair.
 */
package app.comparison

import java.util.Comparator

class DescendingComparator() : Comparator<Comparable<Any?>> {
    companion object {
        val instance: DescendingComparator = DescendingComparator()
    }

    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int {
        // Swapping the arguments flips the sign: for a = 1 and b = 2 this returns a positive
        // value, so 2 sorts before 1.
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any?>> {
        return AscendingComparator.instance
    }
}
