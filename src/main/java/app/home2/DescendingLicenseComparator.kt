/*
 * Orders licenses newest first by swapping the arguments of compareValues on registerDate.
 */
package app.home2

import app.license2.License

class DescendingLicenseComparator<T> : Comparator<License> {
    override fun compare(o1: License, o2: License): Int {
        return compareValues(o2.registerDate, o1.registerDate)
    }
}
