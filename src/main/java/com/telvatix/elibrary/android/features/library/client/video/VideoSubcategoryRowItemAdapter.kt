/*
 * Turns a fixed list of ContentModel items into video cards for a nested list. onCreateViewHolder
 * inflates the card layout and builds its binding by hand from six required child views, and
 * throws with the resource name of the first one that is absent. onBindViewHolder passes each item
 * to VideoSubcategoryRowItemViewHolder.setData with a click callback. That callback reports the
 * whole list, the item's id, channel, title and thumbnail view to the optional listener. The row
 * count and the bound items both come from the itemList given at construction, not from the
 * differ's list.
 */
package com.telvatix.elibrary.android.features.library.client.video

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.bib.BibViewHelper
import com.telvatix.elibrary.android.model.response.GetVideoSubcategoryResponseModel
import databinding.ItemVideoSubcategoryRowBinding
import views.ViewFinder

class VideoSubcategoryRowItemAdapter(
    private val itemList: List<ContentModel>,
    private val listener: VideoSubcategoryListener? = null
) : ListAdapter<GetVideoSubcategoryResponseModel.VideoSubcategory, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(VideoSubcategoryDiffCallback()).build()
) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the view to its parent itself.
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558803, parent, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var missingId = 2131362626
        val ivThumbnail = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362626) as ImageView?
        if (ivThumbnail != null) {
            missingId = 2131363543
            val tvChannelName = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363543) as TextView?
            if (tvChannelName != null) {
                missingId = 2131363759
                val tvDuration = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363759) as TextView?
                if (tvDuration != null) {
                    missingId = 2131363791
                    val tvUploadDate = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363791) as TextView?
                    if (tvUploadDate != null) {
                        missingId = 2131363797
                        val tvVideoTitle = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363797) as TextView?
                        if (tvVideoTitle != null) {
                            missingId = 2131363799
                            val tvViewCount = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363799) as TextView?
                            if (tvViewCount != null) {
                                // The root is cast to LinearLayout, so a layout with another root
                                // type fails here with a ClassCastException.
                                val binding = ItemVideoSubcategoryRowBinding(
                                    view as LinearLayout,
                                    ivThumbnail,
                                    tvChannelName,
                                    tvDuration,
                                    tvUploadDate,
                                    tvVideoTitle,
                                    tvViewCount
                                )
                                return VideoSubcategoryRowItemViewHolder(binding)
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then holds the id assigned just
        // before that lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder is VideoSubcategoryRowItemViewHolder) {
            val item = itemList[position]

            holder.binding.ivThumbnail.apply {
                // Each thumbnail gets a distinct shared-element name from its position; for
                // example, position 3 gives "details-3".
                transitionName = "details-${holder.absoluteAdapterPosition}"

            }
            // The callback runs only on a tap. At that point contentId is asserted non-null, while
            // a null channel name or title is sent as an empty string.
            holder.setData(item) {
                listener?.onSubcategoryVideoClicked(
                    itemList,
                    item.contentId!!,
                    item.channelName ?: "",
                    item.title?:"",
                    holder.binding.ivThumbnail
                )
            }

        }
    }

    /**
     * Counts itemList, the same list that onBindViewHolder indexes into.
     */
    override fun getItemCount(): Int = itemList.size

}
