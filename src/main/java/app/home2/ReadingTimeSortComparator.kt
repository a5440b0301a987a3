/*
 * Orders licenses by lastReading, descending because the arguments are swapped, so the most
 * recently read come first.
 */
package app.home2

import app.license2.License

class ReadingTimeSortComparator<T> : Comparator<Any?>{
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o2 as License).lastReading, (o1 as License).lastReading)
    }
}
