/*
 * Iterates an array front to back, returning one element per next call.
 */
package app.util2

class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
    private var index = 0

    override fun hasNext() = index < array.size

    override fun next(): T {
        try {
            // index has already moved before the failing read, so it is rolled back and hasNext
            // stays false.
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
