/*
 * Computes a value once from a supplied initializer and returns the cached result to every later
 * caller on any thread. b holds a private marker until the first call to a() stores the result.
 * The initializer reference is then cleared so it can be collected.
 */
package app.progress

import java.io.Serializable

class SynchronizedLazyImpl<out T>(initializer: () -> T) : Serializable {
    private var a: (() -> T)? = initializer

    @Volatile
    private var b: Any? = Uninitialized

    private val c = this

    /** Marks b before the initializer has run. */
    private object Uninitialized

    fun a(): T {
        val _v1 = b
        if (_v1 !== Uninitialized) {
            @Suppress("UNCHECKED_CAST")
            return _v1 as T
        }

        // Double-checked: the volatile read above skips the lock once b is set, and this recheck
        // under the lock stops two threads from both running the initializer.
        return synchronized(c) {
            val _v2 = b
            if (_v2 !== Uninitialized) {
                @Suppress("UNCHECKED_CAST") (_v2 as T)
            } else {
                val typedValue = a!!()
                b = typedValue
                a = null
                typedValue
            }
        }
    }

    override fun toString(): String = if (b !== Uninitialized) a().toString() else "Lazy value not initialized yet."
}
