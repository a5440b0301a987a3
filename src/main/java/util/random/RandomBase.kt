/*
 * Base for random number sources. Subclasses supply nextBits and nextRawInt, and nextIntInRange
 * builds a bounded int from them. The companion is itself a RandomBase that forwards every call to
 * one source picked by SDK level.
 */
package util.random

import java.io.Serializable

abstract class RandomBase {
    companion object : RandomBase(), Serializable {
        /**
         * Chosen once, on first use of the companion: ThreadLocalJavaRandom when sdkVersion is
         * known and below 34, otherwise ThreadLocalRandomSource.
         */
        private val implementation: JavaRandomBase = run {
            val sdkVersion: Int? = android.os.Build.VERSION.SDK_INT
            if (sdkVersion != null && sdkVersion < 34) {
                ThreadLocalJavaRandom()
            } else {
                app.random.ThreadLocalRandomSource()
            }
        }

        override fun nextBits(bitCount: kotlin.Int): kotlin.Int = implementation.nextBits(bitCount)
        override fun nextRawInt(): kotlin.Int = implementation.nextRawInt()

        /**
         * Forwards to the implementation's nextIntInRange, so the base algorithm below runs with
         * its bits.
         */
        override fun nextIntInRange(from: kotlin.Int, until: kotlin.Int): kotlin.Int {
            return implementation.nextIntInRange(from, until)
        }
    }


    abstract fun nextBits(bitCount: kotlin.Int): kotlin.Int

    abstract fun nextRawInt(): kotlin.Int

    /**
     * Returns a value in [from, until); equal or reversed bounds throw.
     */
    open fun nextIntInRange(from: kotlin.Int, until: kotlin.Int): kotlin.Int {
        if (until <= from) {
            throw IllegalArgumentException("Random range is empty: [${from}, ${until}).")
        }
        val range = until - from

        // range turns negative when the span exceeds Int.MAX_VALUE, for example from -2000000000
        // until 2000000000, and such spans fall through to raw rejection. Int.MIN_VALUE is the
        // exact 2^31 span, which counts as a power of two.
        if (range > 0 || range == kotlin.Int.MIN_VALUE) {
            // For a power-of-two range, n random bits are enough: range 8 gives n = 3, so the
            // result is from plus a value in 0..7.
            if ((range and -range) == range) {
                val n = 31 - range.countLeadingZeroBits()
                return from + nextBits(n)
            }
            else {
                while (true) {
                    // Takes a nonnegative 31-bit draw and reduces it modulo range. The check
                    // rejects draws in the last partial block, where rn - n + range - 1 overflows
                    // negative, so every residue stays equally likely.
                    val rn = nextRawInt().ushr(1)
                    val n = rn % range
                    if (rn - n + (range - 1) >= 0) {
                        return from + n
                    }
                }
            }
        }

        // Draws raw ints until one falls inside [from, until).
        while (true) {
            val rn = nextRawInt()
            if (rn in from until until) {
                return rn
            }
        }
    }
}
