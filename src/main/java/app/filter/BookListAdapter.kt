/*
 * Holds a null-free copy of a book list and binds each entry to a widget_book row showing cover,
 * title, author and a file-type tag. Each bound row also gets a click listener built from its book
 * and this adapter. The list is fixed at construction: nulls are dropped, and a null list gives an
 * empty adapter.
 */
package app.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.ContentActionListener
import app.ui.loadImage
import app.library.LibrarySection.Book
import com.telvatix.elibrary.android.R
import java.util.Locale
import kotlin.math.roundToInt

class BookListAdapter(
    list: List<Book?>?,
    val listener: ContentActionListener
) : RecyclerView.Adapter<BookListAdapter.BookViewHolder>() {

    /**
     * Owned copy, so later changes to the passed list are not seen here.
     */
    private val items: MutableList<Book> = arrayListOf()

    init {
        // filterNotNull builds a new list, e.g. [a, null, b] becomes [a, b] with an item count of
        // 2.
        list?.filterNotNull()?.let {
            items.clear()
            items.addAll(it)
        }
    }

    /**
     * Views are looked up once per holder, so each bind reuses them instead of searching the
     * layout again.
     */
    inner class BookViewHolder internal constructor(view: View) : RecyclerView.ViewHolder(view) {
        val cover = itemView.findViewById<ImageView>(R.id.imgCover)
        val title = itemView.findViewById<TextView>(R.id.txtTitle)
        val author = itemView.findViewById<TextView>(R.id.txtAuthor)
        val tag = itemView.findViewById<ImageView>(R.id.imgTag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val resource = R.layout.widget_book
        val view = LayoutInflater.from(parent.context).inflate(resource, parent, false)
        return BookViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        val book = items[position]
        holder.cover.transitionName = book.contentId
        holder.cover.loadImage(book.coverImage ?: "")
        holder.title.text = book.title ?: ""
        holder.author.text = book.authorName ?: ""

        // Case-insensitive check as in the detail dialog; any other type, including null, gets the
        // PDF tag.
        val isEpubType = book.fileType?.lowercase(Locale.US) == "epub"
        if (isEpubType) {
            holder.tag.setImageResource(R.drawable.ic_epub_tag)
        } else {
            holder.tag.setImageResource(R.drawable.ic_pdf_tag)
        }
        // A new listener is set on every bind, replacing the one left by whichever book the
        // recycled row showed before.
        holder.itemView.setOnClickListener(BookClickListener(book, this))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
