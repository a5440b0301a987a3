/*
 * Holds one bibliography item row's binding for a RecyclerView adapter.
 */
package app.bookdetails

import androidx.recyclerview.widget.RecyclerView
import app.binding.BibItemBinding

internal class ItemViewHolder(val binding: BibItemBinding) :
    RecyclerView.ViewHolder(binding.root)
