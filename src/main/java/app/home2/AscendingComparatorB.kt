/*
 * Orders License objects ascending by authorName. A null name sorts before any non-null name.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class AscendingComparatorB<T> : Comparator<License> {
    override fun compare(model: License, item: License): Int {
        return compareValues(model.authorName, item.authorName)
    }
}
