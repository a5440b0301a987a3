/*
 * Sorts License elements by lastReading, newest first, because swapping the arguments to
 * compareValues reverses the order and puts nulls last.
 */
package app.home2

import java.util.Comparator
import app.license2.License

class LastReadingDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aModel = a as License
        val bModel = b as License
        return compareValues(bModel.lastReading, aModel.lastReading)
    }
}
