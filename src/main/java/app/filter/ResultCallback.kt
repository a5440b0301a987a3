/*
 * Behavior depends on kind. With 0 it ignores p1 and stops the books binding's refresh indicator.
 * Any other kind handles a response for AllBooksActivity, and a null response does nothing.
 */
package app.filter

import app.filter.databinding.BooksBinding
import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.utilities.android.models.ResponseModel

class ResultCallback(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    
    // kind 0: target is the books binding; otherwise target is the AllBooksActivity
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                (target as BooksBinding).refreshLayout.isRefreshing = false
            }

            else -> {
                val model = p1 as ResponseModel<*>?
                if (model != null) {
                    // A null status counts as failure, the same as false.
                    val success = model.status == true
                    val activity = target as AllBooksActivity
                    if (success) {
                        // Added items come from the view model's current contents, not from the
                        // response; a null list adds nothing.
                        val list: List<ContentModel>? = activity.allBooksVm.contents.value
                        if (list != null) {
                            activity.allBooksAdapter.addItems(list)
                        }
                    } else {
                        // A failure with a null message shows no toast.
                        model.message?.let {
                            activity.showToast(it)
                        }
                    }
                }
            }
        }
    }
}
