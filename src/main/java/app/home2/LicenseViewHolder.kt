/*
 * Holds an inflated content row binding, the home fragment passed as listener, and a
 * day-month-year date pattern.
 */
package app.home2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentItemBinding

class LicenseViewHolder(@JvmField val binding: ContentItemBinding, @JvmField val listener: HomeFragment) : RecyclerView.ViewHolder(binding.root) {
    val datePattern = "dd-MM-yyyy"
}
