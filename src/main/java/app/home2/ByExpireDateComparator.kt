/*
 * Sorts licenses by expire date in ascending order; a null license throws.
 */
package app.home2

import app.license2.License

internal class ByExpireDateComparator : Comparator<License?> {
    override fun compare(o: License?, o1: License?): Int {
        return compareValues(o!!.expireDate, o1!!.expireDate)
    }
}
