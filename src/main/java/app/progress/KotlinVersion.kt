/*
 * A singleton version marker that compares, hashes and tests equality by its integer code and
 * prints a fixed version string.
 */
package app.progress

object KotlinVersion : Comparable<KotlinVersion> {
    val a = 131093 // version code

    override fun compareTo(other: KotlinVersion): Int {
        // Subtraction gives the sign of the order, and with a single object instance the result is
        // always zero.
        return a - other.a
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is KotlinVersion -> a == other.a
            else -> false
        }
    }

    override fun hashCode(): Int {
        return a
    }

    override fun toString(): String {
        return "2.0.21"
    }
}
