/*
 * Orders licenses by expiry date, earliest first, with null dates ahead of any set date.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class AscendingByExpireDateComparator : Comparator<License> {
    override fun compare(o1: License, o2: License): Int {
        return compareValues(o1.expireDate, o2.expireDate)
    }
}
