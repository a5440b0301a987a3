/*
 * Supplies JavaRandomBase with the Random returned by this object's RandomThreadLocal.
 */
package util.random

import java.util.Random

internal class ThreadLocalJavaRandom(): JavaRandomBase() {
    private val threadLocal = RandomThreadLocal()

    override fun javaRandom(): Random = threadLocal.get()
}
