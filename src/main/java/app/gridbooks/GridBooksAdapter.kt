package app.gridbooks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.loadImage
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity

/**
 * A subcategory's books as a grid of covers, used when the category has a single subcategory. A tap on a cover opens that book's details through the activity, with the cover as the
 * shared element.
 */
class GridBooksAdapter(
    private val categoryIndex: Int,
    private val books: List<ContentModel>,
    private val activity: SubcategoryActivity?
) : RecyclerView.Adapter<GridBooksAdapter.BookHolder>() {

    class BookHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.subcategory_book_cover)
        val title: TextView = view.findViewById(R.id.subcategory_book_title)
    }

    override fun getItemCount(): Int = books.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subcategory_book, parent, false)
        return BookHolder(view)
    }

    override fun onBindViewHolder(holder: BookHolder, position: Int) {
        val book = books[position]
        holder.cover.transitionName = book.contentId
        holder.cover.loadImage(book.coverImage ?: "")
        holder.title.text = book.title?.trim() ?: ""
        holder.cover.setOnClickListener {
            activity?.onSubcategoryBookClicked(categoryIndex, book.contentId, holder.cover)
        }
    }
}
