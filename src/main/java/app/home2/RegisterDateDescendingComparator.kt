/*
 * Sorts License elements by registerDate, newest first, because swapping the arguments to
 * compareValues reverses the order and puts nulls last.
 */
package app.home2

import java.util.Comparator
import app.license2.License

class RegisterDateDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aModel = a as License
        val bModel = b as License
        return compareValues(bModel.registerDate, aModel.registerDate)
    }

}
