package app.filter

import android.view.View
import app.library.LibrarySection.Book

/**
 * A tap on a book of the kiosk search results: the book opens through the adapter's listener.
 */
class BookClickListener(private val book: Book, private val adapter: BookListAdapter) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.listener.onContentClicked(book.toContentModel())
    }
}
