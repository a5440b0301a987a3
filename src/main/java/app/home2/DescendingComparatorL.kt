/*
 * Orders License objects descending by registerDate. Because the arguments are swapped, null dates
 * sort last.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class DescendingComparatorL<T> : Comparator<License> {
    override fun compare(model: License, item: License): Int {
        return compareValues(item.registerDate, model.registerDate)
    }
}
