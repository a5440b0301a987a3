/*
 * Sorts License elements by expireDate ascending through compareValues, which places null dates
 * first.
 */
package app.home2

import java.util.Comparator
import app.license2.License

class ExpireDateComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aModel = a as License
        val bModel = b as License
        return compareValues(aModel.expireDate, bModel.expireDate)
    }

}
