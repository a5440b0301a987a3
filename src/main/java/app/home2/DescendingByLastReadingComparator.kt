/*
 * Orders licenses by last reading, newest first, by swapping the operands; null values land last.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class DescendingByLastReadingComparator : Comparator<License> {
    override fun compare(o1: License, o2: License): Int {
        return compareValues(o2.lastReading, o1.lastReading)
    }
}
