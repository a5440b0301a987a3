/*
 * Handles a books response by adding the view model's current contents to the adapter on success,
 * or toasting its message otherwise; a null response does nothing.
 */
package app.books

import app.ui.showToast
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.utilities.android.models.ResponseModel

class AllBooksModelHandler(private val activity: AllBooksActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as ResponseModel<*>?)?.let {
            // A null status counts as failure, since only an exact true passes.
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
