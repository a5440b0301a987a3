/*
 * Adapter for a row of book-style items built from a list of possibly null ContentModel entries.
 * Each row is inflated from ui_single_style_item into a SingleStyleItemBinding and bound by
 * ClientOverviewSingleStyleItemViewHolder. The holder fires a callback from its tap animation, and
 * the adapter's sectionType then picks which listener method gets the content id and the cover
 * view. Without a sectionType, taps go to the single-style book handler.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.bib.BibViewHelper
import databinding.SingleStyleItemBinding
import androidx.viewbinding.ViewBindings

class ClientOverviewSingleStyleItemAdapter(
    private val itemList: List<ContentModel?>,
    private val listener: ClientOverviewEventListener? = null,
    private val sectionType: String? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other type are left unbound.
        if (holder !is ClientOverviewSingleStyleItemViewHolder) return
        val data = itemList[position]
        val binding = holder.binding
        // Position 2 gives details-2, and the cover passed to the listener carries this name.
        binding.cover.transitionName = "details-${holder.absoluteAdapterPosition}"
        holder.setData(data) {
            // A missing model or category id becomes an empty string, and only the fallback branch
            // uses it.
            val categoryId = data?.categoryId ?: ""
            when (sectionType) {
                "AllContent" -> {
                    listener?.onAllContentsSectionItemClicked(
                        data?.contentId,
                        binding.cover
                    )
                }
                "NewContent" -> {
                    listener?.onNewContentsSectionItemClicked(
                        data?.contentId,
                        binding.cover
                    )
                }
                else -> {
                    listener?.onOverviewSingleStyleBookClicked(categoryId, data?.contentId, binding.cover)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated without attaching it to the parent, leaving the attaching to the
        // RecyclerView.
        val view = android.view.LayoutInflater.from(parent.context).inflate(R.layout.ui_single_style_item, parent, false)
        // Look up each child view in turn; the id of the first missing one is reported.
        var missingId = 2131362626
        val cover = ViewBindings.findChildViewById<View>(view, 2131362626) as ImageView?
        if (cover != null) {
            missingId = 2131362659
            val fileTypeIcon = ViewBindings.findChildViewById<View>(view, 2131362659) as ImageView?
            if (fileTypeIcon != null) {
                missingId = 2131363513
                val author = ViewBindings.findChildViewById<View>(view, 2131363513) as TextView?
                if (author != null) {
                    missingId = 2131363527
                    val title = ViewBindings.findChildViewById<View>(view, 2131363527) as TextView?
                    if (title != null) {
                        val binding = SingleStyleItemBinding(view as LinearLayout, cover, fileTypeIcon, author, title)
                        return ClientOverviewSingleStyleItemViewHolder(binding)
                    }
                }
            }
        }
        // Reaching this point means one lookup failed, and missingId then holds the first absent
        // child in the order cover, file type icon, author, title.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
