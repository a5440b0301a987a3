/*
 * Reacts to a books response object: on success it passes the view model's contents list, not the
 * response's data, to the adapter; on failure it toasts any message.
 */
package app.books

import app.ui.showToast
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.utilities.android.models.ResponseModel

class AllBooksResponseHandler(private val activity: AllBooksActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as ResponseModel<*>?)?.let {
            if (it.status == true) {
                val books = activity.allBooksVm.contents.value
                books?.let { activity.allBooksAdapter.addItems(it) }
            } else {
                it.message?.let { message -> activity.showToast(message) }
            }
        }
        return Unit
    }

}
