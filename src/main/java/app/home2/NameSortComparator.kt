/*
 * Orders licenses by title, ascending; a non-License argument throws ClassCastException.
 */
package app.home2

import app.license2.License

class NameSortComparator<T> : Comparator<Any?>{
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as License).title, (o2 as License).title)
    }
}
