package app.progress

import android.graphics.Paint
import com.dalmerix.progress_view.ProgressView

class ProgressPaintProvider(val progressView: ProgressView): () -> Paint {
    /**
     * Builds a new Paint on every call, reading progressView.barColor each time.
     */
    override fun invoke(): Paint {
        return Paint().apply {
            isAntiAlias = true
            strokeCap = Paint.Cap.ROUND
            color = progressView.barColor
        }
    }
}
