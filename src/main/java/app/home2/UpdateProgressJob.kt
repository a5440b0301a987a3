/*
 * Shows a book cell's progress bar at the given value and fades the cell's frame in as the value
 * grows.
 */
package app.home2

import android.view.View

class UpdateProgressJob(private val viewHolder: BookViewHolder, private val progressValue: Int) {
    suspend fun invokeSuspend() {
        viewHolder.binding.progressBar.visibility = View.VISIBLE
        viewHolder.binding.progressBar.progress = progressValue
        // Values up to 5 leave the indeterminate mode as it was.
        if (progressValue > 5) {
            viewHolder.binding.progressBar.isIndeterminate = false
        }
        // For example, progress 0 gives alpha 0.5, 50 gives 0.75 and 100 gives 1.0.
        val alpha = (progressValue * 0.005f) + 0.5f
        viewHolder.binding.frameLayout.alpha = alpha
    }
}
