/*
 * Orders licenses by expireDate, ascending; a non-License argument throws ClassCastException.
 */
package app.home2

import app.license2.License

class ProgressSortComparator<T> : Comparator<Any?>{
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o1 as License).expireDate, (o2 as License).expireDate)
    }
}
