/*
 * Switches one book row between a spinner and a filled progress bar, and fades the cover in as a
 * progress value rises. Each call recomputes everything from progress alone, and any of the three
 * views missing from the row's layout is skipped.
 */
package app.ui.list

import com.telvatix.elibrary.android.R

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import app.banner.PopularBookViewHolder

class UpdateProgressAction(
    private val holder: PopularBookViewHolder,
    private val progress: Int
) {

    fun update() {

        // Indeterminate bar while progress is at most 5
        val indeterminateProgress = holder.itemView
            .findViewById<ProgressBar>(R.id.progressBar)

        if (indeterminateProgress != null) {
            indeterminateProgress.visibility =
                if (progress <= 5) View.VISIBLE else View.GONE

            // Both bars are set on every call, so exactly one of them shows on either side of 5
            // when both exist.
            indeterminateProgress.isIndeterminate = true
        }

        // Determinate bar once progress is above 5
        val determinateProgress = holder.itemView
            .findViewById<ProgressBar>(R.id.progress_show)

        if (determinateProgress != null) {
            determinateProgress.visibility =
                if (progress <= 5) View.GONE else View.VISIBLE

            // The value is stored even while the bar is hidden at 5 or below.
            determinateProgress.progress = progress
            determinateProgress.isIndeterminate = false
        }

        // Thumbnail opacity grows with the progress
        val coverImage = holder.itemView.findViewById<ImageView>(R.id.book_thumbnail)

        if (coverImage != null) {
            // For example, 0 → 0.5, 40 → 0.7 and 100 → 1.0.
            coverImage.alpha = 0.5f + (progress * 0.005f)
        }
    }
}
