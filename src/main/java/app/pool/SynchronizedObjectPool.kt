package app.pool

/**
 * Simple thread safe object pool implementation.
 * @param T objects
 * @param maxSize Maximum size of the pool
 * @constructor New pool instance
 */
class SynchronizedObjectPool<T : Any> (maxSize: Int) : ObjectPool<T>(maxSize) {
    /**
     * Both overrides hold this monitor, so the size change and slot write in the base class never
     * interleave across threads.
     */
    val lock : Any = Any()

    /**
     * Thread-safely remove an item from the pool.
     * @return Item removed from the pool, can be `null` when the pool is empty.
     */
    override fun acquire(): T? {
        synchronized (lock) {
            return super.acquire()
        }
    }

    /**
     * Thread-safely put an item in the pool.
     * @return `true` if the instance was added, `false` otherwise.
     */
    override fun release(instance: T): Boolean {
        synchronized(lock) {
            return super.release(instance)
        }
    }
}
