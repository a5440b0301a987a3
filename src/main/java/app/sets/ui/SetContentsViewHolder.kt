/*
 * Holds an item binding so the adapter can reach its views.
 */
package app.sets.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.SetContentsItemBinding

class SetContentsViewHolder(val binding: SetContentsItemBinding) : RecyclerView.ViewHolder(binding.root)
