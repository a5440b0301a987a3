/*
 * Adapter that shows a section's contents as video cards. getItemCount reports the content list
 * size, or 0 when it is null. onCreateViewHolder inflates the card layout, finds each required
 * child view in a fixed order, wraps them in a VideoStyleItemBinding and returns a
 * ClientOverviewVideoStyleItemViewHolder sharing the adapter's listener. onBindViewHolder hands
 * the content at each position to that holder's setData. The section is held by reference, so both
 * counting and binding read its list as it stands at call time.
 */
package com.telvatix.elibrary.android.features.library.client.overview

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvatix.elibrary.android.model.response.ListClientOverviewsResponseModel
import databinding.VideoStyleItemBinding

internal class ClientOverviewVideoStyleItemAdapter(
    private val section: ListClientOverviewsResponseModel.Home,
    private val listener: ClientOverviewEventListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = section.contents?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // With attachToRoot set to false, RecyclerView attaches the inflated view itself.
        val view = LayoutInflater.from(parent.context).inflate(2131558738, parent, false)
        // Id reported when a required child view is missing
        var missingId = 2131362626
        // Each nested step first sets missingId to the id it is about to look up. When a lookup
        // returns null, missingId therefore names exactly that view: if the first three lookups
        // succeed and the fourth fails, the error reports the fourth id.
        val thumbnail = view.findViewById<ImageView>(2131362626)
        if (thumbnail != null) {
            missingId = 2131363543
            val channel = view.findViewById<TextView>(2131363543)
            if (channel != null) {
                missingId = 2131363759
                val duration = view.findViewById<TextView>(2131363759)
                if (duration != null) {
                    missingId = 2131363791
                    val uploadDate = view.findViewById<TextView>(2131363791)
                    if (uploadDate != null) {
                        missingId = 2131363797
                        val title = view.findViewById<TextView>(2131363797)
                        if (title != null) {
                            missingId = 2131363799
                            val views = view.findViewById<TextView>(2131363799)
                            if (views != null) {
                                // The root view is cast to LinearLayout, so a layout with any
                                // other root type throws ClassCastException here.
                                val binding = VideoStyleItemBinding(
                                    view as LinearLayout,
                                    thumbnail,
                                    channel,
                                    duration,
                                    uploadDate,
                                    title,
                                    views
                                )
                                return ClientOverviewVideoStyleItemViewHolder(binding, listener)
                            }
                        }
                    }
                }
            }
        }
        // This point is reached only after a failed lookup; the id is turned into its resource
        // name so the exception message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of other types are left unbound. The !! relies on getItemCount returning 0 for
        // null contents, so no position is bound in that case.
        when (holder) {
            is ClientOverviewVideoStyleItemViewHolder -> holder.setData(section.contents!![position])
        }
    }
}
