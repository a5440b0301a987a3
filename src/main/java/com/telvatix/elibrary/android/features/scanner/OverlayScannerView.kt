/*
 * Dims the whole view and cuts a rounded rectangle out of its center, leaving a clear scan window.
 */
package com.telvatix.elibrary.android.features.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

class OverlayScannerView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private val overlayPaint = Paint().apply {
        color = Color.parseColor("#B3000000") // semi-transparent black
    }

    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Layer setup
        val checkpoint = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)

        // Draw dimming overlay
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), overlayPaint)

        // Punch hole in the center
        val centerX = width / 2f
        val centerY = height / 2f

        val widthDp = 280
        val heightDp = 250
        val radiusDp = 40


        // Sizes are converted from dp to pixels. At density 3 the hole is 840 by 750 px with a 120
        // px corner radius, so on a 1080 by 2340 view it spans left 120, top 795, right 960 and
        // bottom 1545.
        val holeWidth = (widthDp * resources.displayMetrics.density).toFloat()
        val holeHeight = (heightDp * resources.displayMetrics.density).toFloat()
        val cornerRadius = (radiusDp * resources.displayMetrics.density).toFloat()

        val left = centerX - holeWidth / 2
        val top = centerY - holeHeight / 2
        val right = centerX + holeWidth / 2
        val bottom = centerY + holeHeight / 2

        val path = Path().apply {
            addRoundRect(left, top, right, bottom, cornerRadius, cornerRadius, Path.Direction.CW)
        }
        canvas.drawPath(path, clearPaint)

        canvas.restoreToCount(checkpoint)
    }
}
