package app.list

import com.telvatix.elibrary.android.R
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemPlainBinding

class PlainViewHolder(
    val binding: ItemPlainBinding
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Both drawables are loaded once per holder with no theme. Either may be null, which leaves
     * the row without a background.
     */
    val backgroundSelected: Drawable?
    val backgroundDefault: Drawable?

    init {
        val resources = itemView.resources // Resources
        val id = R.drawable.contributor_row_grouped
        val theme : kotlin.Nothing? = null
        this.backgroundSelected = ResourcesCompat.getDrawable(resources, id, theme)

        val resources2 = itemView.resources // Resources
        val id2 = R.drawable.contributor_row_group_end
        val theme2 : kotlin.Nothing? = null
        this.backgroundDefault = ResourcesCompat.getDrawable(resources2, id2, theme2)
    }
}
