/*
 * Adapter that shows one overview section's contents as a horizontal row of podcast-style items.
 * Each row is inflated from ui_status_row into a StatusRowBinding and bound through
 * ClientOverviewPodcastStyleItemViewHolder. Taps reach the listener through the holder's onClick
 * callback, and the section's type at bind time decides which listener method receives the content
 * id.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.View

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.bib.BibViewHelper
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel.Home
import app.binding.StatusRowBinding
import androidx.viewbinding.ViewBindings

class ClientOverviewPodcastStyleItemAdapter(
    private val section: Home,
    private val listener: ClientOverviewEventListener? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A section whose contents is null counts as empty, so onBindViewHolder's non-null
        // assertion is never reached for it.
        return section.contents?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is ClientOverviewPodcastStyleItemViewHolder) return
        val item = section.contents!![position]
        val icon = holder.binding.icon
        // The name follows the adapter position, so position 3 gives podcast-details-3 and each
        // icon in this list gets a distinct name.
        icon.transitionName = "podcast-details-${holder.absoluteAdapterPosition}"
        holder.setData(item) {
            // AllContent sections report the item's content type; every other section type goes to
            // the podcast handler with the item's category id.
            if (section.type == "AllContent") {
                listener?.onAllContentsItemClicked(it, icon, item?.contentType)
            } else {
                listener?.onOverviewPodcastItemClicked(it, icon, item?.categoryId)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = android.view.LayoutInflater.from(parent.context).inflate(R.layout.ui_status_row, parent, false)
        // Look up each child view in turn; the id of the first missing one is reported.
        var missingId = 2131362626
        val icon = ViewBindings.findChildViewById<View>(root, 2131362626) as ImageView?
        if (icon != null) {
            missingId = 2131363543
            val title = ViewBindings.findChildViewById<View>(root, 2131363543) as TextView?
            if (title != null) {
                missingId = 2131363670
                val subtitle = ViewBindings.findChildViewById<View>(root, 2131363670) as TextView?
                if (subtitle != null) {
                    val binding = StatusRowBinding(root as LinearLayout, icon, title, subtitle)
                    return ClientOverviewPodcastStyleItemViewHolder(binding)
                }
            }
        }
        // This point is reached only after a failed lookup, and the message names the missing
        // view's resource entry rather than the raw id.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
