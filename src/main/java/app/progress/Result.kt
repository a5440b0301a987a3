package app.progress

import java.io.Serializable

/**
 * Encapsulates a successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
class Result<out T>(
    @JvmField
    val a: Any?
) : Serializable {

    /**
     * Marks a failure: the outer a holds either this wrapper or the success value itself.
     */
    class Failure(
        @JvmField
        val a: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean = when (other) {
            is Failure -> a == other.a
            else -> false
        }

        override fun hashCode(): Int = a.hashCode()

        override fun toString(): String = "Failure($a)"
    }

    /**
     * Two results are equal when their held values or failure wrappers are equal.
     */
    override fun equals(other: Any?): Boolean = other is Result<*> && a == other.a

    override fun hashCode(): Int = a.hashCode()

    override fun toString(): String =
        when (a) {
            is Failure -> a.toString() // "Failure($exception)"
            else -> "Success($a)"
        }

    companion object {
        /**
         * Returns the failure's throwable, or null when result is a success value.
         */
        @JvmStatic
        fun a(result: Any?): Throwable? = (result as? Failure)?.a
    }
}
