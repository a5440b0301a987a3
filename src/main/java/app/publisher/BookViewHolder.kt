/*
 * Holds one book row's view binding so bind code can reach its views.
 */
package app.publisher

import androidx.recyclerview.widget.RecyclerView
import app.binding.BookItemBinding

class BookViewHolder(val binding: BookItemBinding) : RecyclerView.ViewHolder(binding.root)
