/*
 * Shows a grid of ContentModel items, building each row's views by hand and binding cover, icon
 * and title differently depending on whether the item has a contentId. The adapter owns the items
 * list: updateData replaces it wholesale, while ContentFragment also appends to it directly and
 * then reports the insertion itself. A click on a row goes to an ArgsClickListener built from the
 * holder and its item.
 */
package app.kiosk.content

import com.telvatix.elibrary.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telvatix.components.android.model.ContentModel
import java.util.Locale
import kotlin.math.roundToInt
import app.common.EmptyStateBinding
import app.databinding.ItemContentBinding
import app.main.ArgsClickListener
import app.search.ui.EmptyViewHolder
import app.ui.list.ContentActionListener
import app.ui.loadImage
import app.ui.notifyRangeChanged
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class ContentAdapter(initialData: ArrayList<ContentModel>?, private val listener: ContentActionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<ContentModel>()

    init {
        initialData?.let { items.clear() }
    }

    override fun getItemViewType(position: Int): Int {
        // View type 0 selects the empty-state holder; every other position gets a content row.
        return if (position == 0 && items.isEmpty()) 0 else 1
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            return EmptyViewHolder(EmptyStateBinding.inflate(inflater, parent).root as FrameLayout)
        }
        val view = inflater.inflate(R.layout.item_content, parent, false)
        // missingId always holds the id of the next view to check (cover, then icon, then title),
        // so the exception names the first one absent from the layout.
        var missingId = R.id.cover
        val cover: ImageView? = view.findViewById(R.id.cover)
        if (cover != null) {
            missingId = R.id.icon
            val icon: ImageView? = view.findViewById(R.id.icon)
            if (icon != null) {
                missingId = R.id.title
                val title: TextView? = view.findViewById(R.id.title)
                if (title != null) {
                    return ContentViewHolder(ItemContentBinding(view as LinearLayout, cover, icon, title), listener)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The item is read before the holder type is checked, so the position must be inside items
        // whatever kind of holder is bound.
        val content = items[position]
        if (holder is ContentViewHolder) {
            // Any failure while binding is printed and swallowed, leaving that row partly bound
            // instead of crashing the list.
            runCatching {
                val binding = holder.binding
                val cornerRadius = holder.itemView.resources.getDimension(R.dimen.corner_radius)

                // Items without a contentId get a Glide-loaded cover cropped to a circle and a visible
                // publisherName title. Items with one get a rounded cover, a file-type icon and no
                // title.
                if (content.contentId == null) {
                    Glide.with(holder.itemView.context)
                        .load(content.coverImage ?: "")
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.ic_empty_cover)
                                .error(R.drawable.ic_empty_cover)
                        )
                        .transform(CircleCrop())
                        .into(binding.cover)
                    binding.title.visibility = View.VISIBLE
                    binding.title.text = content.publisherName
                } else {
                    binding.cover.loadImage(content.coverImage ?: "", cornerRadius.roundToInt())
                    // Matching ignores case, so "EPUB" shows the ebook icon; any other type, or a
                    // null one, shows the PDF icon.
                    val fileType = content.fileType?.lowercase(Locale.US)
                    when(fileType) {
                        "epub" -> binding.icon.setImageResource(R.drawable.ic_type_ebook)
                        else -> binding.icon.setImageResource(R.drawable.ic_type_pdf)
                    }
                    binding.title.visibility = View.GONE
                }

                // The listener is set again on every bind, so a recycled row always carries the
                // item it currently shows.
                holder.itemView.setOnClickListener(
                    ArgsClickListener(3, holder, content)
                )
            }.onFailure { it.printStackTrace() }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Empty input clears the list and reports every old row as removed, so 5 items give
     * notifyItemRangeRemoved(0, 5); otherwise the old contents are swapped for newData and both
     * the old and new sizes go to notifyRangeChanged.
     */
    fun updateData(newData: List<ContentModel>) {
        if (newData.isEmpty()) {
            val oldSize = items.size
            items.clear()
            notifyItemRangeRemoved(0, oldSize)
        } else {
            val oldSize = items.size
            val newSize = newData.size
            items.clear()
            items.addAll(newData)
            notifyRangeChanged(oldSize, newSize)
        }
    }
}
