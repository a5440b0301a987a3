package app.comparison

import app.license2.License
import java.util.Comparator

/**
 * Orders licenses by the field that mode names: 1 is author name A to Z (like the other shelves'
 * fourth sort mode), anything else title A to Z. A null value sorts first.
 */
class ComparatorByMode(private val mode: Int) : Comparator<License> {
    override fun compare(a: License, b: License): Int {
        return when (mode) {
            1 -> compareValues(a.authorName, b.authorName)
            else -> compareValues(a.title, b.title)
        }
    }
}
