/*
 * Feeds a RecyclerView with sponsor entries, turning any entry whose sponsorId equals a fixed
 * marker into a section heading and every other entry into a tappable image-and-name row. The
 * constructor copies the non-null models into its own list. getItemViewType picks type 0 or 1 from
 * that list, onCreateViewHolder inflates the matching layout and builds its binding by hand, and
 * onBindViewHolder fills the holder and sends row taps to the listener.
 */
package com.telvatix.elibrary.android.features.sponsor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.database.SponsorHeaderBinding
import app.items.SponsorItemBinding
import app.sponsor.SponsorHeaderViewHolder
import app.ui.loadImage
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.model.SponsorModel

class SponsorAdapter(
    items: List<SponsorModel?>?,
    private val listener: SponsorClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Heading entries travel in the same list as ordinary sponsors and are told apart only by a
     * sponsorId equal to this string.
     */
    private val header = "SponsorListHeader"

    val items: MutableList<SponsorModel> = mutableListOf()

    init {
        if (items != null) {
            // A null list leaves items empty, and null entries are dropped, so positions index the
            // filtered list: [a, null, b] gives two rows, with b at position 1.
            val list = items.filterNotNull().toMutableList()
            if (!list.isNullOrEmpty()) {
                this.items.clear()
                this.items.addAll(list)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // 0 means heading and 1 means sponsor row; onCreateViewHolder branches on these same two
        // values.
        return if (items[position].sponsorId == header) 0 else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        fun logError(exception: Throwable) {
            exception.printStackTrace()
        }

        val item = items[position]
        if (holder is SponsorHeaderViewHolder) {
            try {
                val resources = holder.itemView.context.resources
                // Only the type "MainSponsor" gets the main-sponsor title; any other type, null
                // included, gets the channel-sponsor title.
                holder.binding.title.text =
                    if (item.sponsorType == "MainSponsor") resources.getString(
                        R.string.hti_main_sponsor
                    ) else resources.getString(R.string.hti_channel_sponsor)
            } catch (exception: Throwable) {
                // Binding errors are printed and not rethrown, so one bad item does not stop the
                // rest of the list from binding.
                logError(exception)
            }

        } else if (holder is SponsorViewHolder) {
            try {
                // A null cover or name is passed on as an empty string.
                holder.binding.image.loadImage(item.coverImage ?: "")
                holder.binding.title.text = item.name ?: ""
                // The listener is set again on every bind because holders are recycled, and the
                // lambda captures this position's item; with a null listener a tap does nothing.
                holder.itemView.setOnClickListener { listener?.onSponsorClick(item) }
            } catch (exception: Throwable) {
                logError(exception)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        if (viewType == 0) {
            val view = inflater.inflate(2131558782, parent, false) ?: throw NullPointerException("rootView")
            val textView = view as TextView
            // The root of the heading layout is itself the TextView, so the same view serves as
            // both the binding root and the title.
            val binding = SponsorHeaderBinding(textView, textView)
            return SponsorHeaderViewHolder(binding)
        } else {
            val view = inflater.inflate(2131558783, parent, false)
            // Tracks which required child view is being looked up, for the error message
            var missingId = 2131362657
            // missingId is set before each lookup, so the exception below names the first child
            // that was not found.
            val image = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362657)
            if (image != null) {
                missingId = 2131363742
                val title = ViewBindings.findChildViewById<TextView>(view, 2131363742)
                if (title != null) {
                    val binding = SponsorItemBinding()
                    // The root of the row layout must be a FrameLayout, or this cast throws.
                    binding.root = view as FrameLayout
                    binding.image = image
                    binding.title = title
                    return SponsorViewHolder(
                        binding,
                        listener
                    )
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }

    /**
     * Implemented by the host screen; SponsorListActivity handles taps here by fetching that
     * sponsor's details.
     */
    interface SponsorClickListener {
        fun onSponsorClick(model: SponsorModel)
    }

}
