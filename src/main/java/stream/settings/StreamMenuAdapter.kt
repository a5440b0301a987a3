/*
 * Adapts StreamMenu rows into a RecyclerView for the stream settings sheet. onCreateViewHolder
 * inflates a row layout and builds a ListItemBinding by hand, and it throws at once if a required
 * child is absent. onBindViewHolder fills the holder from items[position] and hides the parts
 * whose data is empty. The sheet is handed to each holder it creates.
 */
package stream.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.bindings.ListItemBinding
import android.view.LayoutInflater

class StreamMenuAdapter(
        val items: MutableList<StreamMenu>,
        val listener: StreamSettingsSheet
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The inflated root is later cast to LinearLayout, so the row layout's root must be one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558884, parent, false)
        // Bind the item's views by id; the last id tried is reported if one is missing
        var missingId = 2131362646
        val icon = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362646) as ImageView?
        if (icon != null) {
            missingId = 2131363502
            val title = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363502) as TextView?
            if (title != null) {
                missingId = 2131363568
                val indicator = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363568) as TextView?
                if (indicator != null) {
                    missingId = 2131363634
                    val subtitle = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363634) as TextView?
                    if (subtitle != null) {
                        val binding = ListItemBinding(view as LinearLayout, icon, title, indicator, subtitle)
                        return StreamMenuViewHolder(binding, listener)
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and the message names that id's
        // resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StreamMenuViewHolder) {
            val item = items[position]
            holder.binding.detail.text = item.label.second
            holder.binding.title.text = item.active

            // A non-positive icon, such as 0 from the empty constructor, hides the icon but keeps
            // its space. A positive id whose drawable resolves to null leaves the previous
            // visibility unchanged.
            if (item.icon > 0) {
                val drawable = ResourcesCompat.getDrawable(holder.itemView.resources, item.icon, null)
                if (drawable != null) {
                    holder.binding.icon.setImageDrawable(drawable)
                    holder.binding.icon.visibility = View.VISIBLE
                }
            } else {
                holder.binding.icon.visibility = View.INVISIBLE
            }
            // Both branches set visibility explicitly, so a recycled holder never keeps the
            // previous row's state.
            if (item.active.isEmpty()) {
                holder.binding.title.visibility = View.GONE
                holder.binding.subtitle.visibility = View.GONE
            } else {
                holder.binding.title.visibility = View.VISIBLE
                holder.binding.subtitle.visibility = View.VISIBLE
            }
            // A new listener is set on every bind, so a reused view is tied to the current item.
            holder.itemView.setOnClickListener(StreamMenuClickListener(holder, item, 0))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
