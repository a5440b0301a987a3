/*
 * Binds bibliography items into grid cells. A cell shows the cover image when the item has one;
 * otherwise it shows a text panel with title, author and a colour strip, plus a volume badge for
 * sets. Rows are read straight from the constructor's items list, which getItemCount also counts.
 * Taps on the cover or the title panel go to the listener with the cover view and the contentId.
 */
package app.bookdetails

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.BibItemBinding
import app.publisher.BookDiffCallback
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel

class BibItemsAdapter(
    val items: ArrayList<ContentModel?>,
    private val listener: ViewClickListener?
) : ListAdapter<ContentModel?, RecyclerView.ViewHolder>(BookDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BibItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            val item = items[position]
            val binding = holder.binding
            // Both tap targets pass the cover view, whose transitionName is set just below.
            val openDetails = { listener?.onClick(binding.cover, item?.contentId) }
            binding.cover.run {
                // Unique per position, e.g. details-3, so no two covers share a transition name.
                transitionName = "details-${holder.absoluteAdapterPosition}"

                item?.coverImage?.let {
                    loadImage(it)
                    setOnClickListener { openDetails() }
                }
            }

            val coverImage = item?.coverImage

            val coverPlaceholder = binding.coverPlaceholder
            if (!coverImage.isNullOrEmpty()) {
                binding.titlePanel.visibility = View.GONE
                coverPlaceholder.visibility = View.VISIBLE
            } else {
                binding.titleView.run {
                    text = item?.trimmedTitle
                    // parseColor needs a valid colour string such as #RRGGBB. The same deweyColor
                    // tints the title, the strip and the badge.
                    setTextColor(Color.parseColor(item?.deweyColor))
                }

                binding.authorView.text = item?.authorName

                binding.colorStrip.setBackgroundColor(Color.parseColor(item?.deweyColor))

                binding.titlePanel.visibility = View.VISIBLE
                coverPlaceholder.visibility = View.GONE

                binding.titlePanel.setOnClickListener { openDetails() }

                val bibliographyType = item?.bibliographyType

                // Only items whose bibliographyType is exactly Set and that have a volume get the
                // badge. All others hide it, so a reused cell drops any old badge.
                val isCollection = bibliographyType == "Set"
                binding.volumeBadge.run {
                    if (isCollection && item?.volume != null) {
                        text = item.volume.toString()

                        val deweyColor = Color.parseColor(item.deweyColor)
                        setTextColor(deweyColor)

                        // mutate keeps the stroke change on this badge's drawable instead of the
                        // state it may share with other badges.
                        val background = background?.mutate() as GradientDrawable
                        // This is 1dp in pixels, truncated: density 2.0 gives 2 and density 1.5
                        // gives 1.
                        val strokeWidth = (1 * holder.itemView.resources.displayMetrics.density).toInt()
                        background.setStroke(strokeWidth, deweyColor)

                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            // Set for every item, with or without a cover. A missing volume clears the label to an
            // empty string.
            binding.volumeLabel.text = item?.volume?.let { "เล่มที่ $it" } ?: ""

            val onShelf = item?.onShelf == true
            binding.onShelfBadge.visibility = if (onShelf) View.VISIBLE else View.GONE
        }
    }

    override fun getItemCount() = items.size
}
