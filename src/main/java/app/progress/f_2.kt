package app.progress

import java.io.Serializable

/**
 * Encapsulates a successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
class f_2<out T>(
    @JvmField
    val a: Any?
) : Serializable {

    /**
     * Marks a failure: the outer a holds either this wrapper or the success value itself.
     */
    class a_2(
        @JvmField
        val a: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean = when (other) {
            is a_2 -> a == other.a
            else -> false
        }

        override fun hashCode(): Int = a.hashCode()

        override fun toString(): String = "Failure($a)"
    }

    /**
     * Two results are equal when their held values or failure wrappers are equal.
     */
    override fun equals(other: Any?): Boolean = other is f_2<*> && a == other.a

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String =
        when (a) {
            is a_2 -> a.toString() // "Failure($exception)"
            else -> "Success($a)"
        }

    companion object {
        /**
         * Returns the failure's throwable, or null when result is a success value.
         */
        @JvmStatic
        fun a(result: Any?): Throwable? = (result as? a_2)?.a
    }
}
