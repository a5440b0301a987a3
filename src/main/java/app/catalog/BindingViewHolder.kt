/*
 * Wraps a list-item binding, using its root as the RecyclerView item view.
 */
package app.catalog

import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.ListItemBinding

internal class BindingViewHolder(val binding: ListItemBinding) :
    RecyclerView.ViewHolder(binding.root)
