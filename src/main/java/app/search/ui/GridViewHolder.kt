/*
 * Item holder that computes columnCount once, at construction, from the smallest screen width, a
 * spacing margin and the grid column resource.
 */
package app.search.ui

import androidx.recyclerview.widget.RecyclerView
import app.R
import app.ui.list.ContentActionListener
import databinding.ContentItemBinding
import kotlin.math.roundToInt

class GridViewHolder(val binding: ContentItemBinding, val listener: ContentActionListener) : RecyclerView.ViewHolder(binding.root) {
    val columnCount: Int

    init {
        val columnCountInt = itemView.resources.getInteger(R.integer.gridColumnCount)
        // Dividing by density turns the spacing from pixels into dp, so it matches
        // smallestScreenWidthDp.
        val margin = itemView.resources.getDimension(R.dimen.spacing) / itemView.resources.displayMetrics.density
        // Example: 360dp width, 16dp margin, 3 columns gives (360 - 32) / 3 = 109.33, which rounds
        // to 109.
        columnCount = ((itemView.resources.configuration.smallestScreenWidthDp - (2 * margin)) / columnCountInt).roundToInt()
    }
}
