package app.home2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentItemBinding

class LicenseViewHolder(private val binding: ContentItemBinding, private val listener: HomeFragment) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Two-digit day and month, then a four-digit year, separated by dashes.
     */
    private val datePattern = "dd-MM-yyyy"
}
