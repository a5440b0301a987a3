package app.catalog

import androidx.recyclerview.widget.RecyclerView
import databinding.EmptyContentBinding

/** Holds the placeholder row the polls list shows when there are no polls. */
class ErrorViewHolder(val binding: EmptyContentBinding) : RecyclerView.ViewHolder(binding.root)
