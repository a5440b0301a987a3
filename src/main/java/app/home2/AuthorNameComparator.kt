/*
 * Sorts License elements by authorName ascending through compareValues, which places null names
 * first.
 */
package app.home2

import java.util.Comparator
import app.license2.License

class AuthorNameComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val aModel = a as License
        val bModel = b as License
        return compareValues(aModel.authorName, bModel.authorName)
    }
}
