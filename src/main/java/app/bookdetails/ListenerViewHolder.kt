/*
 * A row holder that pairs the inflated binding, whose root is the item view, with an item
 * listener.
 */
package app.bookdetails

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemLayoutBinding

class ListenerViewHolder(val binding: ItemLayoutBinding, val listener: ItemListListener) : RecyclerView.ViewHolder(binding.root)
