/*
 * Sorts licenses by author name in ascending order; a null license throws.
 */
package app.home2

import app.license2.License

internal class ByAuthorNameComparator : Comparator<License?> {
    override fun compare(o: License?, o1: License?): Int {
        return compareValues(o!!.authorName, o1!!.authorName)
    }
}
