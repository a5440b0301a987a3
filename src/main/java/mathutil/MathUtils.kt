package mathutil

import kotlin.math.roundToInt

/** Rounding helpers for reading progress. */
object MathUtils {

    /** A percentage (0 to 100) as whole-number text, e.g. 42.6 -> "43". */
    @JvmStatic
    fun formatPercent(percent: Float): String = percent.roundToInt().toString()

    /** [value] rounded to two decimals, e.g. 0.99166 -> 0.99. */
    @JvmStatic
    fun roundTo2(value: Float): Float = (value * 100f).roundToInt() / 100f
}
