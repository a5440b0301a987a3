/*
 * Routes one callback by type. With type 0 it takes a nullable list of bookmarks, puts the list
 * into the bookmark activity's adapter, redraws it and shows the empty text only for an empty
 * list. With any other type it takes a Boolean that shows or hides the details sheet's loading
 * view. The instance must match the type, or the cast throws ClassCastException.
 */
package app.bookmark.listeners

import android.view.View
import app.reading4.PdfBookmark
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet
import com.melnetec.ebookreader.pdf.bookmark.PdfBookmarkActivity

class BookmarkObserver(
    private val instance: Any,
    private val type: Int
) :
    Function1<Any?, kotlin.Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(message: Any?): kotlin.Unit {
        when (type) {
            0 -> {
                message as List<PdfBookmark>?
                instance as PdfBookmarkActivity
                message?.let {
                    // The whole list is replaced and redrawn, so each change redraws every row.
                    instance.pdfBookmarkAdapter.bookmarks = it
                    instance.pdfBookmarkAdapter.notifyDataSetChanged()
                }

                if (message!!.isEmpty())
                    instance.binding.emptyText.visibility = View.VISIBLE
                else
                    instance.binding.emptyText.visibility = View.GONE
            }
            else -> {
                message as Boolean
                instance as EpisodeDetailsSheet
                if (message) {
                    instance.binding.loadingView.visibility =
                        View.VISIBLE
                } else instance.binding.loadingView.visibility =
                    View.GONE
            }

        }
        return kotlin.Unit
    }
}
