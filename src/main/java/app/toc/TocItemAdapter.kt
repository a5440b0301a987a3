/*
 * Binds chapter entries, each an Int paired with a Link, to rows inflated from toc_item.
 * onCreateViewHolder builds each row's binding by hand. onBindViewHolder fills the title, hides
 * the last divider, marks the row whose href equals selectedId and colours the row by mode. A tap
 * goes to DispatchClickListener with the pair and the holder, which carries the listener.
 */
package app.toc

import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.DispatchClickListener
import com.telvatix.elibrary.android.R
import org.readium.r2.shared.Link
import app.util.format.dpToPx
import android.view.LayoutInflater

class TocItemAdapter internal constructor(
    private val items: ArrayList<Pair<Int, Link>>?,
    private val selectedId: String?,
    private val listener: TocAndBookmarksEventListener?,
    private val mode: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list shows as empty rather than failing.
        return if (items != null) items.size else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        val row = holder as TocItemViewHolder
        if (items == null) {
            return
        }
        val pair = items[index] ?: return

        val lastIndex = this.itemCount
        // isLast compares against itemCount, so with 5 items only index 4 hides its divider.
        val isLast = index + 1 == lastIndex
        val itemView = row.itemView
        val binding = row.binding
        val titleView = binding.title
        val entry = pair.second
        val title = entry.title
        // A link without a title shows as a dash.
        titleView.text = title ?: "-"

        itemView.setOnClickListener(DispatchClickListener(1, pair, row))

        val dividerVisible = if (isLast) 8 else 0
        binding.divider.visibility = dividerVisible

        var selected = false
        val selectedId = this.selectedId
        // Selection is an exact href match, so a null selectedId selects no row.
        if (selectedId != null && selectedId == entry.href) {
            selected = true
        }

        // Modes 1, 2 and 3 set both colours, with a different background for the selected row, and
        // any other mode uses white with light grey for the selected row. Every branch sets both
        // colours, so a recycled row never keeps a previous row's selection colour.
        when (mode) {
            1 -> {
                val bg = if (selected) Color.parseColor("#EED4A4") else Color.parseColor("#FFEBC6")
                val fg = Color.parseColor("#A98852")
                row.applyColors(bg, fg)
            }
            2 -> {
                val bg = if (selected) Color.parseColor("#152535") else Color.parseColor("#0B1723")
                val fg = Color.parseColor("#C8C8C8")
                row.applyColors(bg, fg)
            }
            3 -> {
                val bg = if (selected) Color.DKGRAY else Color.parseColor("#141414")
                val fg = Color.parseColor("#EEEEEE")
                row.applyColors(bg, fg)
            }
            else -> {
                val bg = if (selected) Color.LTGRAY else Color.parseColor("#FFFFFF")
                val fg = Color.parseColor("#1D252C")
                row.applyColors(bg, fg)
            }
        }

        try {
            val padding = dpToPx(16)
            val id = entry.href
            // Entries whose id starts with "#" get extra left indentation
            if (id != null && id.startsWith("#")) {
                // The left side gets dpToPx(24) added to the dpToPx(16) used on the other three
                // sides.
                titleView.setPadding(dpToPx(24) + padding, padding, padding, padding)
            } else {
                titleView.setPadding(padding, padding, padding, padding)
            }
        } catch (error: Throwable) {
            error.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.toc_item, parent, false)

        // As in the fragment, the id being looked up is tracked so that the error names the
        // missing view.
        var missingViewId = R.id.container
        val container = itemView.findViewById<FrameLayout>(R.id.container)
        if (container != null) {
            missingViewId = R.id.title
            val title = itemView.findViewById<TextView>(R.id.title)
            if (title != null) {
                val binding = TocItemBinding(itemView as LinearLayout, container, title)
                return TocItemViewHolder(binding, listener)
            }
        }

        val missingId = itemView.resources.getResourceName(missingViewId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }
}
