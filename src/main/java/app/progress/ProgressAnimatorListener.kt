package app.progress

import android.animation.ValueAnimator
import com.dalmerix.progress_view.Orientation
import com.dalmerix.progress_view.ProgressView

/**
 * Moves the ProgressView bar along with its animation: each frame's value becomes the progress
 * of the view's orientation, and the view is redrawn.
 */
class ProgressAnimatorListener(private val view: ProgressView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        when (view.orientation) {
            Orientation.HORIZONTAL -> view.horizontalProgress = value
            Orientation.VERTICAL -> view.verticalProgress = value
        }
        view.invalidate()
    }
}
