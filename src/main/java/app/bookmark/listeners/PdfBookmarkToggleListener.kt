package app.bookmark.listeners

import android.view.View
import androidx.lifecycle.viewModelScope
import app.reading4.PdfBookmark
import com.melnetec.ebookreader.pdf.PdfActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The PDF reader's bookmark button: bookmarks the page shown, or removes its bookmark when it has one (the
 * bookmarked pages are in pendingEvents). Does nothing without a book id.
 */
class PdfBookmarkToggleListener(private val activity: PdfActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val bookId = activity.bookId ?: return
        val viewModel = activity.pdfBookmarkVm
        val pdfView = activity.binding.pdfView
        val page = pdfView.currentPage
        val bookmarked = page in activity.pendingEvents
        val bookmark = PdfBookmark(0, bookId, "", page, page * 1.0f / pdfView.pageCount, System.currentTimeMillis())
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            if (bookmarked) DeleteBookmarkAction(bookId, viewModel, page).run() else InsertBookmarkAction(viewModel, bookmark).run()
        }
    }
}
