/*
 * Row holder exposing the reading stat item binding to the adapter.
 */
package app.reading3

import androidx.recyclerview.widget.RecyclerView
import app.binding.ReadingStatItemBinding

class ReadingStatViewHolder(
    val binding: ReadingStatItemBinding
) : RecyclerView.ViewHolder(binding.root)
