/*
 * Shows the holder's progress bar at the given value and leaves indeterminate mode once progress
 * passes 5.
 */
package app.home2

import android.view.View

internal class MagazineProgressUpdater(
    private val holder: BookViewHolder,
    private val progress: Int
) {

    fun update() {
        holder.binding.progressBar.visibility = View.VISIBLE
        holder.binding.progressBar.progress = progress
        if (progress > 5) {
            holder.binding.progressBar.isIndeterminate = false
        }
        val minAlpha = 0.5f
        // Progress 0 gives 0.5, 50 gives 0.75, 100 gives full opacity.
        val alpha = minAlpha + (0.005f * progress)
        holder.binding.fadeView.alpha = alpha
    }
}
