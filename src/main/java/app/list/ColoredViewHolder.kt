/*
 * Holds the bound title and subtitle views for a linked contributor row, plus two row backgrounds
 * loaded once when the holder is created. ItemAdapter swaps between them on each bind without
 * reloading.
 */
package app.list

import com.telvatix.elibrary.android.R
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.bookdetails.BookDetailsFragment
import databinding.ItemColoredBinding

class ColoredViewHolder(
    val binding: ItemColoredBinding,
    @JvmField val listener: BookDetailsFragment?
) : RecyclerView.ViewHolder(binding.root) {
    val backgroundSelected: Drawable?
    val backgroundDefault: Drawable?

    init {
        // ItemAdapter uses the grouped drawable when the next row has the same role, and the
        // group-end drawable for the last row of a run; either may be null.
        this.backgroundSelected = ResourcesCompat.getDrawable(itemView.resources, R.drawable.contributor_row_grouped, null)

        this.backgroundDefault = ResourcesCompat.getDrawable(itemView.resources, R.drawable.contributor_row_group_end, null)
    }
}
