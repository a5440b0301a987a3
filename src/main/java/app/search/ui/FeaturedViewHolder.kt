/*
 * Holds a FeaturedBinding and its ContentActionListener, with the binding's root as the item view.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ContentActionListener
import app.databinding.FeaturedBinding

class FeaturedViewHolder(val binding: FeaturedBinding, val listener: ContentActionListener) : RecyclerView.ViewHolder(binding.root) {
}
