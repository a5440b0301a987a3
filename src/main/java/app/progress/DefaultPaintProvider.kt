/*
 * Supplies a new anti-aliased Paint with round stroke caps on each call.
 */
package app.progress

import android.graphics.Paint

object DefaultPaintProvider : () -> Paint {
    override fun invoke(): Paint {
        return Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
        }
    }
}
