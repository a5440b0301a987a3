package app.home2

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemRowBinding

/** Podcast row of the recent-reading shelf: round cover and reading dates. */
class BookGridViewHolder(
    val binding: ItemRowBinding,
    val listener: HomeFragment,
) : RecyclerView.ViewHolder(binding.rootLayout) {
    /** Behind the cover while it loads; cleared to transparent once the load is started. */
    val blackColor = ResourcesCompat.getColor(itemView.resources, android.R.color.black, null)
    val transparentColor = ResourcesCompat.getColor(itemView.resources, android.R.color.transparent, null)
}
