/*
 * Orders License objects descending by lastReading by swapping the arguments, so larger values
 * come first and nulls come last.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class DescendingComparatorT<T> : Comparator<License> {
    override fun compare(model: License, item: License): Int {
        return compareValues(item.lastReading, model.lastReading)
    }
}
