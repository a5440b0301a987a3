/*
 * Orders licenses by registerDate, newest first, by swapping the arguments; a null license throws.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class ReverseDateComparator: Comparator<License> {
    override fun compare(p0: License?, p1: License?): Int {
        return compareValues(p1!!.registerDate, p0!!.registerDate)
    }
}
