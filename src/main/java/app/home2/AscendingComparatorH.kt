/*
 * Orders License objects ascending by expireDate. A null date sorts before any set date.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class AscendingComparatorH<T> : Comparator<License> {
    override fun compare(model: License, item: License): Int {
        return compareValues(model.expireDate, item.expireDate)
    }
}
