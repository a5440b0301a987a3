/*
 * Sorts licenses by title in ascending order; a null license throws.
 */
package app.home2

import app.license2.License

internal class ByTitleComparator : Comparator<License?> {
    override fun compare(o: License?, o1: License?): Int {
        return compareValues(o!!.title, o1!!.title)
    }
}
