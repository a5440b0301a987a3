/*
 * Random source that hands both ranged ints and the Random object to the current thread's
 * ThreadLocalRandom.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import util.random.JavaRandomBase

internal class ThreadLocalRandomSource : JavaRandomBase() {
    override fun nextIntInRange(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun javaRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
