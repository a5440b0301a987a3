/*
 * Holds the bound title and subtitle views for a plain contributor row. Both row backgrounds are
 * loaded once when the holder is created so that ItemAdapter can swap them on each bind.
 */
package app.list

import com.telvatix.elibrary.android.R
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPlainBinding

class PlainViewHolder(
    val binding: ItemPlainBinding
) : RecyclerView.ViewHolder(binding.root) {
    val backgroundSelected: Drawable?
    val backgroundDefault: Drawable?

    init {
        this.backgroundSelected = ResourcesCompat.getDrawable(itemView.resources, R.drawable.contributor_row_grouped, null)

        this.backgroundDefault = ResourcesCompat.getDrawable(itemView.resources, R.drawable.contributor_row_group_end, null)
    }
}
