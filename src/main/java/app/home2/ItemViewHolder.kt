/*
 * Holds one ebook item's binding, sets the item's width to the column width when that width is
 * positive, and dims the cover when the given id is the selected one.
 */
package app.home2

import androidx.recyclerview.widget.RecyclerView
import app.activity.getColumnWidth
import app.binding.EbookItemBinding

class ItemViewHolder(@JvmField val binding: EbookItemBinding, @JvmField val listener: HomeFragment) :
    RecyclerView.ViewHolder(binding.root) {
    var selectedId: String = ""

    init {
        val columnWidth = getColumnWidth(itemView.context)

        // A zero or negative width keeps the layout's own width.
        if (columnWidth > 0) {
            val layoutParams = itemView.layoutParams
            layoutParams.width = columnWidth
            itemView.setLayoutParams(layoutParams)
        }
    }

    fun applySelection(id: String) {
        if (id == selectedId) {
            binding.cover.setAlpha(0.5f)
        }
    }
}
