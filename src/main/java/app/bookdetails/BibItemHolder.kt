/*
 * Holds a related-item binding so an adapter can reach that row's views while binding it.
 */
package app.bookdetails

import androidx.recyclerview.widget.RecyclerView
import app.binding.RelatedItemBinding

class BibItemHolder(val binding: RelatedItemBinding) : RecyclerView.ViewHolder(binding.root)
