/*
 * Orders licenses alphabetically by title; a null title sorts before any non-null one.
 */
package app.home2

import app.license2.License
import java.util.Comparator

class AscendingByTitleComparator : Comparator<License> {
    override fun compare(o1: License, o2: License): Int {
        return compareValues(o1.title, o2.title)
    }
}
