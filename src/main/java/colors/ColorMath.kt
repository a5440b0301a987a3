package colors

import androidx.core.graphics.ColorUtils

/**
 * Color helpers for tinted list tiles.
 */
object ColorMath {
    /** Mixes [color] toward [target] by [ratio] (0 keeps color, 1 gives target). */
    fun blend(color: Int, ratio: Float, target: Int): Int = ColorUtils.blendARGB(color, target, ratio)

    /** [color] with its alpha replaced by [alpha] (0 to 255). */
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
