/*
 * Orders licenses by author name, A to Z; compareValues puts null names first.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class AscendingByAuthorNameComparator : Comparator<License> {
    override fun compare(o1: License, o2: License): Int {
        return compareValues(o1.authorName, o2.authorName)
    }
}
