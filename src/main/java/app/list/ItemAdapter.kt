/*
 * Shows ContentContributor rows in a RecyclerView, with a linked row for enabled contributors and
 * a plain row for the rest. getItemViewType picks 1 or 0, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills in text, color and background. Rows are grouped by role
 * through their neighbours, so equal roles must sit next to each other in the list for the
 * grouping to show.
 */
package app.list

import com.telvatix.elibrary.android.R
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.bookdetails.BookDetailsFragment
import app.contributor.ContentContributor
import android.view.LayoutInflater
import app.ui.parseHexColor
import com.telvatix.elibrary.android.features.bib.BibMultiClickListener
import databinding.ItemColoredBinding
import databinding.ItemPlainBinding
import session.prefs.SessionPrefs
import views.ViewFinder

class ItemAdapter(
    val items: ArrayList<ContentContributor>,
    val listener: BookDetailsFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() : Int {
        val items = this.items // ArrayList<ContentContributor>
        return items.size
    }

    /**
     * Returns 1 only when isEnabled is exactly true; false and null both give 0, the plain layout.
     * onCreateViewHolder tests for these same values.
     */
    override fun getItemViewType(position : Int) : Int {
        val items = this.items // ArrayList<ContentContributor>
        val item = items[position]
        val isEnabled = item.isEnabled
        return if (isEnabled == true) 1 else 0
    }

    override fun onBindViewHolder(
        holder : RecyclerView.ViewHolder,
        position : Int
    ) {
        val items = this.items
        val item = items[position]

        //region boolean
        val nextItem = items.getOrNull(position + 1)
        val nextCode : String? = nextItem?.role
        val previousItem = items.getOrNull(position - 1)
        val previousCode : String? = previousItem?.role

        // A run of equal roles shows its label only on its first row
        val isPreviousCodeNotSame = previousCode != item.role
        // Example with roles [A, A, B]: row 0 shows its label and uses the grouped background; row
        // 1 hides its label and uses group-end, because B follows; row 2 shows its label and uses
        // group-end.
        val isNextCodeNotSame = item.role != nextCode
        //endregion
        val title = item.contributorName

        val subtitle = item.label
        if (holder is PlainViewHolder) {
            // A null name becomes empty text, which overwrites anything a recycled holder still
            // showed.
            holder.binding.title.text = title ?: ""
            val subtitleView = holder.binding.subtitle // TextView
            subtitleView.text = (if (isPreviousCodeNotSame) subtitle else "")

            val prefs = SessionPrefs.prefs
            val key = "pref_color_grey_3"
            // The color is read from preferences on every bind; if parseHexColor gives null, the
            // text falls back to black.
            val preference = SessionPrefs.getPreference(key)
            val parsedColor = preference.parseHexColor()
            val color = parsedColor ?: Color.BLACK
            holder.binding.title.setTextColor(color)

            val itemView = holder.itemView // View
            itemView.background = (if (isNextCodeNotSame) holder.backgroundDefault else holder.backgroundSelected)
        } else if (holder is ColoredViewHolder) {
            holder.binding.title.text = title ?: ""
            val subtitleView = holder.binding.subtitle // TextView
            subtitleView.text = (if (isPreviousCodeNotSame) subtitle else "")

            val prefs = SessionPrefs.prefs
            val key = "pref_color_grey_3"
            val preference = SessionPrefs.getPreference(key)
            val parsedColor = preference.parseHexColor()
            val color = parsedColor ?: Color.BLACK

            // SRC_ATOP tints only the icon's opaque pixels, in the same color as the title text.
            val porterDuffColorFilter = PorterDuffColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )
            val resources = holder.itemView.resources // Resources
            val id = R.drawable.ic_contributor_link

            val drawable = ResourcesCompat.getDrawable(resources, id, null)
            val titleView = holder.binding.title
            titleView.setTextColor(color)
            if (drawable != null) {
                drawable.colorFilter = porterDuffColorFilter
                titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            }
            holder.itemView.background = (if (isNextCodeNotSame) holder.backgroundDefault else holder.backgroundSelected)

            // A new listener carrying the current item is set on each bind, so a recycled row
            // reports the contributor it now shows.
            holder.itemView.setOnClickListener(BibMultiClickListener(1, holder, item))
        }
    }

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // missingId starts as the ID searched for the subtitle and switches to the title's ID only
        // when the title lookup fails, so the exception names the first required child not found.
        var missingId = 2131363620
        if (viewType == 1) {
            val view = layoutInflater.inflate(2131558686, parent, false)
            val titleView = ViewFinder.findChildViewById(2131363553, view) as TextView?
            if (titleView != null) {
                val subtitleView = ViewFinder.findChildViewById(2131363620, view) as TextView?
                if (subtitleView != null) {
                    val binding = ItemColoredBinding(view as LinearLayout, titleView, subtitleView)
                    return ColoredViewHolder(
                        binding = binding,
                        listener = this.listener
                    )
                }
            } else {
                missingId = 2131363553
            }
            // Reached only when a child is missing; getResourceName gives a readable name for the
            // message.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Any view type other than 1 gets the plain layout.
        val view = layoutInflater.inflate(2131558687, parent, false)
        val titleView = ViewFinder.findChildViewById(2131363553, view) as TextView?
        if (titleView != null) {
            val subtitleView = ViewFinder.findChildViewById(2131363620, view) as TextView?
            if (subtitleView != null) {
                val binding = ItemPlainBinding(view as RelativeLayout, titleView, subtitleView)
                return PlainViewHolder(
                    binding = binding
                )
            }
        } else {
            missingId = 2131363553
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
