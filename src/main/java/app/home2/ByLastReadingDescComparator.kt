/*
 * Reverses the natural order of lastReading by swapping the compareValues arguments; a null
 * license throws.
 */
package app.home2

import app.license2.License

// Most recently read first.
internal class ByLastReadingDescComparator : Comparator<License?> {
    override fun compare(o: License?, o1: License?): Int {
        return compareValues(o1!!.lastReading, o!!.lastReading)
    }
}
