/*
 * Shows download progress on a book row. The bar stops being indeterminate once progress passes 5,
 * and the cover fades in from half opacity, so 50 gives alpha 0.75 and 100 gives 1.0.
 */
package app.home2

import android.view.View

class EbookProgressAction(
    private val holder: BookViewHolder,
    private val progress: Int
) {

    fun run() {
        holder.binding.apply {
            progressBar.visibility = View.VISIBLE
            progressBar.apply {
                this.progress = this@EbookProgressAction.progress

                if (this@EbookProgressAction.progress > 5) {
                    this.isIndeterminate = false
                }
            }

            cover.alpha = 0.5f + (progress * 0.005f)
        }
    }
}
