/*
 * Shows a fixed list of labelled contact rows in a RecyclerView, one row per header, with each
 * value taken by position from items, which callers fill and then notify. The row count follows
 * the headers, not items, so a row whose value is missing or null shows a dash. Every row except
 * the last gets a bottom line drawable, and only the row whose header is the version label gets a
 * click listener. View holders are built by binding the inflated item layout by hand.
 */
package app.contact

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContactItemBinding
import com.telvatix.elibrary.android.R
import android.view.LayoutInflater
import com.telvatix.elibrary.android.features.contact.ContactActivity
import androidx.viewbinding.ViewBindings

class ContactAdapter(
    val activity: ContactActivity,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: ArrayList<String?> = arrayListOf()
    private val label = "เวอร์ชัน"
    private val headers: List<String> = listOf("ชื่อองค์กร",
        "ที่อยู่",
        "เบอร์โทรศัพท์",
        "เบอร์มือถือ",
        "เว็บไซต์",
        "อีเมล",
        "Line ID",
        "Twitter",
        "Instagram",
        label)

    override fun getItemCount(): Int = headers.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val line = "-"

        var str: String? = line
        // Guards against items being shorter than the headers; before any response arrives items
        // is empty, so every row shows the dash.
        if (position in 0..items.size - 1) { str = items[position] }

        var header = line
        if (position in 0..headers.size - 1) { header = headers[position] }

        when (holder) {
            is ContactViewHolder -> {
                // With ten headers, positions 0 to 8 get the bottom line and position 9, the last
                // row, does not.
                val hasLine = position + 1 < headers.size

                str = str ?: line

                holder.binding.header.text = header
                holder.binding.value.text = str
                holder.itemView.background =
                    if (hasLine) ContextCompat.getDrawable(holder.itemView.context, R.drawable.bottom_line) else null

                // The listener is set or cleared on every bind so a recycled view cannot carry the
                // version listener onto another row.
                if (header == label) {
                    holder.itemView.setOnClickListener(VersionClickListener(this))
                }
                else holder.itemView.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.contact_item, parent, false)
        // Bind the item's views, failing with the id of the first missing one
        var missingId = R.id.value
        val value = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.value) as TextView?
        if (value != null) {
            missingId = R.id.header
            val header = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header) as TextView?
            if (header != null) {
                return ContactViewHolder(ContactItemBinding(view as LinearLayout, value, header))
            }
        }
        // missingId is the value id if the first lookup failed, and the header id if the second
        // lookup failed.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
