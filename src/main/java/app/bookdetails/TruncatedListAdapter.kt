/*
 * Shows tag rows, limited to the first four until expanded is set. Each row shows the tag name and
 * gets a click listener built from its holder and its tag.
 */
package app.bookdetails

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.RowViewBinding
import app.model.TagsModel

class TruncatedListAdapter(
    val items: ArrayList<TagsModel>,
    private val listener: BookDetailsFragment,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this alone does not redraw the list. The count is read again only after the adapter
     * is notified.
     */
    var expanded: Boolean = false

    override fun getItemCount(): Int =
        if (!expanded && items.size > 4) {
            4
        } else {
            items.size
        }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val item = items[position]
        if (holder is BookItemViewHolder) {
            holder.binding.titleView.text = item.tagName
            holder.itemView.setOnClickListener(BibliographyClickListener(holder,item))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder = BookItemViewHolder(RowViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),listener)
}
