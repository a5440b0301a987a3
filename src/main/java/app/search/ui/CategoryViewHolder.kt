/*
 * RecyclerView item whose view is the CategoryBinding root; it also keeps the content action
 * listener.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ContentActionListener
import app.databinding.CategoryBinding

class CategoryViewHolder(val binding: CategoryBinding, val listener: ContentActionListener) : RecyclerView.ViewHolder(binding.root) {
}
