/*
 * Holds a content row binding, the owning HomeFragment, and the date pattern MemberBooksAdapter
 * uses for return dates.
 */
package app.home2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentItemBinding

class ContentItemViewHolder(
    val binding: ContentItemBinding,
    @JvmField
    val listener: HomeFragment
) : RecyclerView.ViewHolder(binding.root) {
    val dateFormat: String = "dd-MM-yyyy"

}
