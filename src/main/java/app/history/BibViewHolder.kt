/*
 * Holds the bound history row views and the date pattern used to format its dates.
 */
package app.history

import androidx.recyclerview.widget.RecyclerView
import app.binding.HistoryItemBinding

class BibViewHolder(val binding: HistoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val dateFormat = "dd MMM yyyy HH:mm น."
}
