/*
 * Shows ContentSource items as ranked rows of the book_rank_item layout, binding each row's cover
 * image, rank, title, author, categories and read time from the item at that position. Items are
 * copied once in init and nothing here changes them later, so the positions and the count stay the
 * same for the adapter's lifetime.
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

internal class BookRankAdapter(
    items: List<ContentSource.ContentItem>?,

    val listener: ContentActionListener

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the rows shown; it is filled only in init and stays empty when the constructor gets
     * null.
     */
    private val items = ArrayList<ContentSource.ContentItem>()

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
        return BookRankViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as BookRankViewHolder
        val item = items[position]

        holder.cover.loadImage(item.coverUrl.orEmpty())
        // Rank counts from 1 and comes from the holder's position, so the third row (position 2)
        // reads 3.
        holder.rank.text = (holder.absoluteAdapterPosition + 1).toString()
        holder.title.text = item.title.orEmpty()
        holder.author.text = item.author.orEmpty()
        holder.category.text = item.category.orEmpty()
        holder.subCategory.text = item.subCategory.orEmpty()
        // A null read time falls back to 0; %,d formats with the locale's grouping, so 1500 shows
        // as 1,500 with comma grouping.
        holder.readTime.text = "%,d".format(item.readTime ?: 0)

        // The handler is bound on every call, so a reused row's cover always clicks through to the
        // item it now shows.
        val clickHandler = ContentClickHandler(1, item, this@BookRankAdapter)
        holder.cover.setOnClickListener(clickHandler)
    }

    private inner class BookRankViewHolder(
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
