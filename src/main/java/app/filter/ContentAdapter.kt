/*
 * Feeds a RecyclerView from the public items list, showing one empty-state row when the list is
 * empty and a grid card per ContentModel otherwise. Callers fill items directly and send the
 * notify calls themselves; the adapter never changes the list. Each card sizes itself from
 * columnCount, loads its cover, tints its background from the model's hex color and routes clicks
 * through ContentClickListener to the listener given to each GridViewHolder.
 */
package app.filter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.search.ui.EmptyViewHolder
import app.search.ui.GridViewHolder
import app.ui.list.ContentActionListener
import app.ui.loadImage
import app.ui.notifyRangeChanged
import app.ui.parseHexColor
import app.util.format.dpToPx
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import app.common.EmptyStateBinding
import databinding.ContentItemBinding
import kotlin.math.roundToInt

class ContentAdapter(val listener: ContentActionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<ContentModel> = ArrayList()

    /**
     * An empty list still reports one row so the empty-state view has a position to fill.
     */
    override fun getItemCount(): Int = if (items.isEmpty()) 1 else items.size

    override fun getItemViewType(position: Int): Int {
        if (items.isEmpty()) return EMPTY_VIEWTYPE
        return ITEM_VIEWTYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0 && items.isEmpty()) {
            (holder as? EmptyViewHolder)?.apply{ showNoData()}
        } else {
            val item = items[position]
            (holder as? GridViewHolder)?.apply {
                // Any failure while binding is printed and swallowed, which can leave the row
                // partly bound.
                try {
                    val params = binding.root.layoutParams
                    // Row height comes from columnCount in dp and is converted to pixels.
                    params.height = dpToPx(columnCount)
                    binding.root.layoutParams = params
                    binding.title.text = (item.categoryName ?: "").trim()
                    binding.cover.apply {
                        val params2 = layoutParams
                        val space = itemView.resources.getDimension(R.dimen.default_grid_spacing)
                        // Cover width is 42% of the row height minus the grid spacing; a 300 px
                        // row with 20 px spacing gives (300 - 20) * 0.42 = 117.6, rounded to 118
                        // px.
                        params2.width = ((dpToPx(columnCount) - space) * 0.42).roundToInt()
                        layoutParams = params2
                    }
                    binding.cover.loadImage(item.coverImage ?: "",
                        itemView.resources.getDimension(R.dimen.rounded_corners).roundToInt(), false)
                    // An empty color string is treated like a missing one, so it also gets the
                    // fallback tint.
                    val bgColor = item.bgColor?.let { if (it.isNotEmpty()) it else null }
                    val color = bgColor?.parseHexColor()
                    if (color != null) {
                        itemView.background.colorFilter =
                            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                    } else {
                        // Fallback tint when the category has no usable color
                        itemView.background.colorFilter =
                            PorterDuffColorFilter(-14144980, PorterDuff.Mode.SRC_ATOP)
                    }
                    // The click listener is rebuilt on every bind, so it carries the item now at
                    // this position.
                    itemView.setOnClickListener(ContentClickListener(1, item, this))
                } catch (ex: Throwable) { ex.printStackTrace() }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == EMPTY_VIEWTYPE)
            return EmptyViewHolder(EmptyStateBinding.inflate(inflater, parent).root)
        else
            return GridViewHolder(ContentItemBinding.inflate(inflater, parent, false), listener)
    }

    companion object {
        /**
         * onCreateViewHolder branches on these values, so they must stay distinct.
         */
        private const val EMPTY_VIEWTYPE = 0

        private const val ITEM_VIEWTYPE = 1
    }
}
