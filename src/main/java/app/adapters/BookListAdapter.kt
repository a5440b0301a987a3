/*
 * Shows content items as ranked rows of the book_rank_item layout, filling each row's cover, rank,
 * title, author, categories and read time from the item at its position. The items are copied once
 * when the adapter is built and are not changed afterwards, so the count and the positions stay
 * fixed.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.library.ClientPageData
import app.ui.list.ContentActionListener
import app.ui.loadImage
import com.telvatix.elibrary.android.R

internal class BookListAdapter(
    items: List<ClientPageData.ContentItem>?,

    val listener: ContentActionListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Private copy of the constructor list; a null list leaves it empty, so getItemCount returns
     * 0.
     */
    private val items = ArrayList<ClientPageData.ContentItem>()

    init {
        if (items != null) {
            val temp = items.toMutableList()
            this.items.clear()
            this.items += temp
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.book_rank_item, parent, false)
        return BookListViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BookListViewHolder
        val item = items[position]

        holder.cover.loadImage(item.coverUrl.orEmpty())
        // Rank is one-based: adapter position 0 shows 1, and position 4 shows 5.
        holder.rank.text = (holder.absoluteAdapterPosition + 1).toString()
        holder.title.text = item.title.orEmpty()
        holder.author.text = item.author.orEmpty()
        holder.category.text = item.category.orEmpty()
        holder.subCategory.text = item.subCategory.orEmpty()
        // A null read time shows as 0; %,d adds grouping separators, so 12345 shows as 12,345
        // where the locale groups with commas.
        holder.readTime.text = "%,d".format(item.readTime ?: 0)

        // A new handler is built on every bind and replaces the cover's old listener, so a
        // recycled row never keeps the previous item's click.
        val clickHandler = EntryClickHandler(item, this@BookListAdapter)
        holder.cover.setOnClickListener(clickHandler)
    }

    private inner class BookListViewHolder(
        containerView: View
    ) : RecyclerView.ViewHolder(containerView) {

        val rank: TextView = itemView.findViewById(R.id.textRank)
        val cover: ImageView = itemView.findViewById(R.id.bookCover)
        val title: TextView = itemView.findViewById(R.id.bookTitle)
        val author: TextView = itemView.findViewById(R.id.bookAuthor)
        val category: TextView = itemView.findViewById(R.id.bookCategory)
        val subCategory: TextView = itemView.findViewById(R.id.bookSubCategory)
        val readTime: TextView = itemView.findViewById(R.id.readTime)

    }

}
