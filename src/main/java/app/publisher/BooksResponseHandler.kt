/*
 * Handles a books response. On success it appends the view model's current books (not the response
 * body) to the adapter, which drops ids already shown. On failure it toasts the message, if there
 * is one.
 */
package app.publisher

import app.ui.showToast
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity
import com.telvatix.utilities.android.models.ResponseModel

class BooksResponseHandler(private val activity: PublisherBooksActivity) : (Any?) -> Unit {
        override fun invoke(response: Any?) {
            val r = response as ResponseModel<*>?
            if (r?.status == true) {
                val items = activity.publisherVm.books.value ?: return
                activity.publisherBooksAdapter.addItems(items)
            } else {
                r?.message?.let { activity.showToast(it) }
            }
        }
    }
