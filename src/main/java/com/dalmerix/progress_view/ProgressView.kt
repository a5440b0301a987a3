/*
 * Draws a rounded bar whose fill follows a percentage, either from the left or upward from the
 * bottom. The constructor reads color, orientation, interpolator and the animation flag from
 * styled attributes, and onSizeChanged sizes the background rectangle. setData stores the data,
 * then either animates from 0 to its value through ProgressAnimatorListener or sets the matching
 * progress field and redraws. onDraw turns horizontalProgress or verticalProgress into pixels
 * through viewSize and paints the fill over the background.
 */
package com.dalmerix.progress_view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.BounceInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorInt

import app.progress.DefaultPaintProvider
import app.progress.ProgressAnimatorListener
import app.progress.ProgressData
import app.progress.ProgressPaintProvider
import app.progress.ProgressStyleable

import androidx.core.content.ContextCompat
import com.telvatix.elibrary.android.R

class ProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    var interpolatorType = InterpolatorType.ACCELERATE_INTERPOLATOR
    var orientation = Orientation.HORIZONTAL
    @ColorInt
    var barColor = ContextCompat.getColor(context, R.color.default_color_bg)
    /**
     * Fixed at 650 ms and used by every animator that setData starts.
     */
    val animationDuration = 650L

    private var isAnimatedBar = true

    /**
     * Converts 20 dp to pixels for the current display density and is used as both corner radii of
     * both rectangles.
     */
    private val cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, context.resources.displayMetrics)
    private var progress: ProgressData? = null

    private val bgRect = RectF(0f, 0f, 0f, 0f)
    private val progressRect = RectF(0f, 0f, 0f, 0f)

    /**
     * These are percent values, where 100 or more fills the whole axis, and each orientation reads
     * only its own field.
     */
    var horizontalProgress: Float = 0f
    var verticalProgress: Float = 0f

    init {
        val ta = context.obtainStyledAttributes(
            attrs,
            ProgressStyleable.attrs,
            0,
            0
        )

        barColor = ta.getColor(
            0,
            ContextCompat.getColor(context, R.color.default_color_bg)
        )

        // The indices are positions in ProgressStyleable.attrs, and a value outside the mapped
        // range keeps the default set above.
        orientation = when (ta.getInt(4, 0)) {
            0 -> Orientation.HORIZONTAL
            1 -> Orientation.VERTICAL
            else -> orientation
        }

        interpolatorType = when (ta.getInt(1, 0)) {
            0 -> InterpolatorType.ACCELERATE_INTERPOLATOR
            1 -> InterpolatorType.BOUNCE_INTERPOLATOR
            2 -> InterpolatorType.DECELERATE_INTERPOLATOR
            3 -> InterpolatorType.ACCELERATE_DECELERATE_INTERPOLATOR
            else -> interpolatorType
        }

        isAnimatedBar = ta.getBoolean(2, true)

        // Recycling must come after every read, because the TypedArray cannot be used afterwards.
        ta.recycle()
    }

    private val bgPaint by lazy(ProgressPaintProvider(this))

    private val paint by lazy(DefaultPaintProvider)

    /**
     * Horizontal gives the fill's right edge: width 400 at progress 50 gives 200, and progress 120
     * clamps to 400. Vertical gives the fill's top edge: height 200 at progress 25 gives 150, and
     * 100 or more gives 0.
     */
    private val viewSize: Float
        get() = when (orientation) {
            // clamp progress to viewWidth so that the progress bar doesn't returns a size greater than the current view
            Orientation.HORIZONTAL -> if (horizontalProgress / 100f * width >= width) width.toFloat() else (horizontalProgress / 100f * width)
            Orientation.VERTICAL -> if (verticalProgress / 100f * height >= height) 0f else (height - verticalProgress / 100f * height)
        }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val radius = cornerRadius

        // bgRect stays empty until onSizeChanged runs, so before layout this draws nothing
        // visible.
        canvas?.drawRoundRect(bgRect, radius, radius, bgPaint)

        // paint the progress:
        if (progress != null) {
            // The fill is drawn only once setData has stored data, even if a progress field was
            // set directly.
            when (orientation) {
                Orientation.HORIZONTAL -> {
                    progressRect.set(0f, 0f, viewSize, height.toFloat())
                    // The fill always takes default_color_primary, which is written onto the
                    // shared paint at every draw.
                    canvas?.drawRoundRect(progressRect, radius, radius, paint.apply { color = ContextCompat.getColor(context, R.color.default_color_primary) })
                }
                Orientation.VERTICAL -> {
                    // The vertical fill runs from viewSize down to the bottom edge, so it grows
                    // upward.
                    progressRect.set(0f, viewSize, width.toFloat(), height.toFloat())
                    canvas?.drawRoundRect(progressRect, radius, radius, paint.apply { color = ContextCompat.getColor(context, R.color.default_color_primary) })
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        bgRect.set(0f, 0f, w.toFloat(), h.toFloat())
    }

    fun setData(progress: ProgressData) {
        // The data is stored before animating so that onDraw's null check passes during the
        // animation.
        this.progress = progress
        val currentValue = progress.value

        if (isAnimatedBar) {
            // Each call animates from 0 rather than from the previous value, and the listener is
            // handed this view.
            ValueAnimator.ofFloat(0f, currentValue).apply {
                duration = animationDuration
                interpolator = when (interpolatorType) {
                    InterpolatorType.ACCELERATE_DECELERATE_INTERPOLATOR -> AccelerateDecelerateInterpolator()
                    InterpolatorType.ACCELERATE_INTERPOLATOR -> AccelerateInterpolator()
                    InterpolatorType.DECELERATE_INTERPOLATOR -> DecelerateInterpolator()
                    InterpolatorType.BOUNCE_INTERPOLATOR -> BounceInterpolator()
                }

                addUpdateListener(ProgressAnimatorListener(this@ProgressView))
                start()
            }
        } else {
            // Without animation, only the field for the current orientation is set, and invalidate
            // then schedules onDraw.
            when (orientation) {
                Orientation.HORIZONTAL -> horizontalProgress = currentValue
                Orientation.VERTICAL -> verticalProgress = currentValue
            }

            invalidate()
        }
    }
}
