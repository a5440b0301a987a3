/*
 * Keeps a ListBinding and a ContentActionListener; the binding's root serves as the RecyclerView
 * item.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ContentActionListener
import app.databinding.ListBinding

class ListViewHolder(val binding: ListBinding, val listener: ContentActionListener) : RecyclerView.ViewHolder(binding.root) {
}
