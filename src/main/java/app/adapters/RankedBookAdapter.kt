/*
 * Shows content items as a ranked RecyclerView list with rent counts. init copies the constructor
 * list into visibleBooks, which onBindViewHolder reads by position, while the row count comes from
 * the constructor list itself. A tap on a row's cover sends that row's item to the listener.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.library.ContentSource
import app.ui.list.ContentActionListener
import app.ui.loadImage
import com.telvatix.elibrary.android.R

class RankedBookAdapter(
    private val books: List<ContentSource.ContentItem>?,
    private val listener: ContentActionListener
) : RecyclerView.Adapter<RankedBookAdapter.RankedBookViewHolder>() {

    private val visibleBooks = mutableListOf<ContentSource.ContentItem>()

    init {
        books?.let { visibleBooks.apply { clear(); addAll(it) } }
    }

    /**
     * A null constructor list gives 0 rows.
     */
    override fun getItemCount(): Int = books?.size ?: 0

    override fun onBindViewHolder(holder: RankedBookViewHolder, position: Int) {
        val item = visibleBooks[position]
        // The rank is the one-based absolute position, so the third row shows "3".
        val rank = holder.absoluteAdapterPosition + 1
        holder.rankView.text = rank.toString()
        loadImage(holder.coverView, item.coverUrl.orEmpty())
        holder.titleView.text = item.title.orEmpty()
        holder.authorView.text = item.author.orEmpty()
        // A missing rent count shows "0". Other counts are grouped by the default locale, so 2048
        // appears as "2,048" in English.
        holder.rentView.text = String.format("%,d", item.rentCount ?: 0)
        // Because the listener is attached on every bind, a recycled holder reports the item it
        // currently shows.
        holder.coverView.setOnClickListener{
            listener.onActionPerform(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int): RankedBookViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_list_ranked_item, parent, false)
        return RankedBookViewHolder(view)
    }

    inner class RankedBookViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rankView: TextView = itemView.findViewById(R.id.textRank)
        val coverView: ImageView = itemView.findViewById(R.id.bookCover)
        val titleView: TextView = itemView.findViewById(R.id.bookTitle)
        val authorView: TextView = itemView.findViewById(R.id.bookAuthor)
        val rentView: TextView = itemView.findViewById(R.id.bookRent)
    }
}
