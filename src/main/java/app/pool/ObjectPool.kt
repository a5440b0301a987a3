package app.pool

/**
 * Simple object pool implementation.
 * @param T objects
 * @property size Number of items in the pool
 * @property pool Object array
 * @constructor New pool instance
 */
open class ObjectPool<T : Any> (maxSize: Int) {
    /**
     * Count of filled slots. Slots 0 until size hold items and the rest are null.
     */
    var size: Int = 0

    val pool : Array<Any?>

    init {
        // A zero or negative size is rejected, so the backing array always has at least one slot.
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls(maxSize)
    }

    /**
     * Remove an item from the pool.
     * @return Item removed from the pool, can be `null` when the pool is empty.
     */
    open fun acquire(): T? {
        return if (size > 0) {
            // Works as a stack: the last item released is the first one acquired. The slot is
            // cleared so the pool keeps no reference to an item it has handed out.
            --size
            val result = pool[size]
            pool[size] = null
            @Suppress("UNCHECKED_CAST")
            result as T
        } else {
            null
        }
    }

    /**
     * Put an item in the pool.
     * @return `true` if the instance was added, `false` otherwise.
     */
    open fun release(instance: T): Boolean {
        // Compares by identity across the whole array. Releasing the same instance twice throws,
        // but equal yet distinct instances are accepted.
        if (pool.any { it === instance }) {
            throw IllegalStateException("Already in the pool!")
        }

        if (size < pool.size) {
            pool[size] = instance
            size++

            return true
        }

        // A full pool drops the instance and reports false.
        return false
    }
}
