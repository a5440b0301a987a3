/*
 * Shows a book row's download progress on the main-thread holder by updating its progress bar and
 * fading in the cover.
 */
package app.home2

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class UpdateProgressCoroutine(
    private val holder: BookViewHolder,
    private val progress: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        holder.binding.progressBar.visibility = View.VISIBLE
        holder.binding.progressBar.progress = progress
        // Values of 5 or below keep the bar indeterminate.
        if (progress > 5) {
            holder.binding.progressBar.isIndeterminate = false
        }
        // Cover opacity grows linearly with progress: 0 gives 0.5, 50 gives 0.75 and 100 gives
        // 1.0.
        holder.binding.cover.alpha = progress * 0.005f + 0.5f
    }
}
