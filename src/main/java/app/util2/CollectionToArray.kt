/*
 * Copies a collection into an object array, either a fresh one or a caller-supplied buffer. Both
 * public entry points fetch the first element themselves, then hand the iterator to the private
 * loop. That loop grows the array if the collection yields more elements than its size reported,
 * and trims it if it yields fewer. A caller's buffer is returned in place when it was big enough,
 * with a null after the last element.
 */
package app.util2

object CollectionToArray {
    private val EMPTY_ARRAY = arrayOf<Any?>()

    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        // An empty collection returns the shared zero-length array, so nothing is allocated.
        if (size == 0) return EMPTY_ARRAY
        val it = collection.iterator()
        // Re-checking the iterator covers a collection whose size was non-zero but which yields
        // nothing.
        if (!it.hasNext()) return EMPTY_ARRAY
        var result = arrayOfNulls<Any?>(size)
        setArrayElement(result, 0, it.next())
        return toArray(result, it, null)
    }

    fun toArrayWithBuffer(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // An empty collection leaves the buffer's contents alone apart from nulling index 0; a
            // zero-length buffer comes back untouched.
            return setNullElement(array, 0)
        }
        val it = collection.iterator()
        if (!it.hasNext()) {
            return setNullElement(array, 0)
        }
        @Suppress("UNCHECKED_CAST")
        var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        setArrayElement(result, 0, it.next())
        return toArray(result, it, array)
    }

    private fun toArray(initialArray: Array<Any?>, from: Iterator<*>, buffer: Array<Any?>?): Array<Any?> {
        var result = initialArray
        // Index 0 was already filled by the caller, so copying resumes at 1.
        var i = 1
        while (true) {
            if (!from.hasNext()) {
                break
            }
            if (i >= result.size) {
                val n = result.size
                // Grows by about half: n = 4 gives 13 ushr 1 = 6, and ushr keeps the result
                // non-negative if n * 3 wraps.
                var rest = n * 3 + 1 ushr 1
                // If overflow kept the new size from exceeding n, the size is capped, or an
                // OutOfMemoryError is thrown when already at the cap.
                if (rest <= n) {
                    if (n >= 2147483645) throw OutOfMemoryError()
                    rest = 2147483645
                }
                result = result.copyOf(rest)
            }
            setArrayElement(result, i, from.next())
            i++
        }
        // The caller's buffer is returned as is, with a null after the last element
        if (result === buffer && i < result.size) {
            result[i] = null
            return result
        }
        // Otherwise the array is cut to the i elements written; when i equals the length, the same
        // array is returned.
        return trimToSize(result, i)
    }

    private fun trimToSize(array: Array<Any?>, i: Int): Array<Any?> {
        return if (i == array.size) {
            array
        } else {
            array.copyOf(i)
        }
    }

    private fun setArrayElement(array: Array<Any?>, index: Int, value: Any?) {
        array[index] = value
    }

    private fun setNullElement(array: Array<Any?>, index: Int): Array<Any?> {
        // Guards against a zero-length buffer, where index 0 does not exist.
        if (array.size > index)
            setArrayElement(array, index, null)
        return array
    }
}
