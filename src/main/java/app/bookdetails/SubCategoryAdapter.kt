/*
 * Shows content items as cards with an image, duration, channel, title, age and view count, and
 * opens a video details screen with a shared-element transition when the image is tapped. Although
 * it extends a ListAdapter over subcategories, rows are counted and bound from the constructor's
 * item list. As a result, lists submitted to the adapter do not change what is shown.
 */
package app.bookdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.activity.Navigator
import app.binding.ColorItemBinding
import app.subcategory.SubcategoryDiffCallback
import app.ui.loadImage
import app.ui.padTimestamp
import app.util.format.formatCount
import app.util.format.timeAgo
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.elibrary.android.model.response.GetCategoryResponseModel

class SubCategoryAdapter(
    private val items: ArrayList<ContentModel?>,
    private val activity: VideoDetailsActivity?,
) : ListAdapter<GetCategoryResponseModel.Data.SubCategory, RecyclerView.ViewHolder>(
    SubcategoryDiffCallback()
) {
    /**
     * The count comes from the item list, not from the adapter's submitted list.
     */
    override fun getItemCount(): Int {
        return  items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ColorItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ColorItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? ColorItemViewHolder)?.let { holder ->
            val item = items[position]
            // Runs on image tap and reads the holder's position at that moment.
            val launchDetails = {
                val imageView = holder.binding.bibItemImage
                imageView.transitionName = "details-${holder.absoluteAdapterPosition}"
                activity?.let { detailsActivity ->
                    val list = items.toMutableList()
                    // A null item falls back to the id "-", which only matches an entry whose own
                    // id is "-".
                    val contentId = item?.contentId ?: "-"
                    val channelName = item?.channelName
                    val title = item?.title
                    // The search returns the first non-null item with a matching id. For example,
                    // if positions 1 and 3 both hold id "abc", tapping row 3 opens the item from
                    // position 1, while its image carries the transition name "details-3".
                    list.filterNotNull()
                        .find { it.contentId == contentId }
                        ?.let { found ->
                            Navigator.openVideoDetailsWithTransition(
                                detailsActivity,
                                found,
                                imageView,
                            )
                            // Clear transition name after launching details
                            imageView.transitionName = null
                        }
                }
            }
            with(holder.binding) {
                bibItemImage.apply {
                    // The black background is the placeholder until the cover loads, and the load
                    // callback removes it.
                    setBackgroundColor(holder.blackColor)
                    setOnClickListener {
                        launchDetails()
                    }
                }
                item?.coverImage?.let {
                    bibItemImage.apply {
                        // A failed load leaves the placeholder colour in place.
                        loadImage(it, enableFade = false) { _ ->
                                this@apply.background = null
                        }
                    }
                }
                // A missing duration shows "00:00". Present values are padded by padTimestamp.
                bibItemDuration.text = item?.duration?.padTimestamp() ?: "00:00"
                bibChannel.text = item?.channelName?.trim() ?: ""
                bibTitle.text = item?.title?.trim() ?: ""
                // The date and view count stay blank when their values are missing.
                bibDate.text = item?.uploadDate?.let { timeAgo(it) } ?: ""
                bibViewCount.text = item?.view?.let { formatCount(it) } ?: ""
            }
        }
    }
}
