/*
 * Sorts License elements by title ascending through compareValues, with null titles first; every
 * element must be a License.
 */
package app.home2

import java.util.Comparator
import app.license2.License

class TitleComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aModel = a as License
        val bModel = b as License
        return compareValues(aModel.title, bModel.title)
    }

}
