/*
 * Wraps a BannerBinding's root as a RecyclerView item, keeping the binding and action listener.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ContentActionListener
import app.databinding.BannerBinding

class BannerViewHolder(val binding: BannerBinding, val listener: ContentActionListener) : RecyclerView.ViewHolder(binding.root) {
}
