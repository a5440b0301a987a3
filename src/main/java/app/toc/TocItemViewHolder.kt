/*
 * Holds one row's binding and the event listener, and applyColors sets the row background and the
 * title text colour, logging any failure rather than throwing.
 */
package app.toc

import androidx.recyclerview.widget.RecyclerView

class TocItemViewHolder internal constructor(
    val binding: TocItemBinding,
    val listener: TocAndBookmarksEventListener?
) : RecyclerView.ViewHolder(binding.root) {

    fun applyColors(backgroundColor: Int, textColor: Int) {
        try {
            binding.root.setBackgroundColor(backgroundColor)
            binding.title.setTextColor(textColor)
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }
}
