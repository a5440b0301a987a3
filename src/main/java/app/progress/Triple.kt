package app.progress

import java.io.Serializable

/**
 * Represents a triad of values.
 *
 * Two instances are equal if all three of their components are equal.
 *
 * @property a First value.
 * @property b Second value.
 * @property c Third value.
 */
data class Triple<out A, out B, out C>(
    val a: A,
    val b: B,
    val c: C
) : Serializable {

    /**
     * Prints as a plain tuple, e.g. (1, x, true).
     */
    override fun toString(): String = "($a, $b, $c)"
}
