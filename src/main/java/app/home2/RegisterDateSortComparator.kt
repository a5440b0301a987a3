/*
 * Orders licenses by registerDate, descending because the arguments are compared in swapped order,
 * so the newest come first.
 */
package app.home2

import app.license2.License

class RegisterDateSortComparator<T> : Comparator<Any?>{
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o2 as License).registerDate, (o1 as License).registerDate)
    }
}
