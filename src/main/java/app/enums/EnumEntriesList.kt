/*
 * Exposes an array of enum constants as a read-only list whose lookups use each constant's ordinal
 * instead of scanning the array.
 */
package app.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>
) : AbstractList<T>(), Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        // Checks identity at the element's ordinal slot; an ordinal past the end of the array
        // yields false.
        return entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): T {
        val length = entries.size
        if (index !in 0 until length) {
            throw IndexOutOfBoundsException("index: $index, size: $length")
        }
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: T): Int {
        return indexOf(element)
    }

}
