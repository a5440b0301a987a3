package util.random

import java.util.Random

/**
 * Serves RandomBase draws from a java.util.Random that subclasses supply.
 */
internal abstract class JavaRandomBase : RandomBase() {
    abstract fun javaRandom(): Random

    // Keeps the upper bitCount bits of a random int, or 0 when bitCount is 0
    override fun nextBits(bitCount: kotlin.Int): kotlin.Int =
        javaRandom().nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextRawInt(): Int = javaRandom().nextInt()

    /**
     * bound must be positive, or java.util.Random throws.
     */
    fun nextIntBelow(bound: Int): Int = javaRandom().nextInt(bound)
}
