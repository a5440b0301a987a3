/*
 * Orders License objects ascending by title. compareValues puts null titles first.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class AscendingComparatorN<T> : Comparator<License> {
    override fun compare(model: License, item: License): Int {
        return compareValues(model.title, item.title)
    }
}
