/*
 * One callback serves two hosts, chosen by `kind`. With 0, the result is a `PdfBookmark` list and
 * replaces the `pendingEvents` of the `PdfActivity`. Any other value treats the result as a
 * `ResponseModel` for `AllBooksActivity`: on success it adds the view model's current contents to
 * the adapter, and on failure it shows the message as a toast.
 */
package app.listeners

import androidx.appcompat.app.AppCompatActivity
import app.reading4.PdfBookmark
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.utilities.android.models.ResponseModel
import com.melnetec.ebookreader.pdf.PdfActivity
import app.ui.showToast

class PdfBooksCallback(
    private val host: AppCompatActivity,
    private val kind: Int
): ((Any?) -> Unit) {
    override fun invoke(result: Any?) {
        when(kind) {
            0 -> {
                // A null result leaves `pendingEvents` unchanged.
                val bookmarks = result as List<PdfBookmark>?
                bookmarks?.let { items ->
                    (host as PdfActivity).pendingEvents.apply {
                        // Clearing first makes the list hold only the latest bookmark pages
                        // instead of piling them up.
                        clear()
                        addAll(items.map { it.pageBookmark })
                    }
                }
            }

            else -> {
                val response = result as ResponseModel<*>?
                response?.let { data ->
                    val status = data.status == true
                    // If `kind` is non-zero but the host is not an `AllBooksActivity`, this cast
                    // throws.
                    val activity = host as AllBooksActivity
                    if (status) {
                        activity.run {
                            allBooksVm.contents.value?.let { books ->
                                allBooksAdapter.addItems(books)
                            }
                        }
                    } else {
                        data.message?.let { message ->
                            activity.showToast(message)
                        }
                    }
                }
            }
        }
    }
}
