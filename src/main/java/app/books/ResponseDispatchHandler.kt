/*
 * Callback whose kind selects the activity: kind 0 handles a books response for AllBooksActivity,
 * and any other kind starts the delayed back task on VideoDetailsActivity. The owner must match
 * the kind, or the cast throws.
 */
package app.books

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import app.bookdetails.VideoBackDelayTask
import app.ui.showToast
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResponseDispatchHandler(private val owner: AppCompatActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        if (kind == 0) {
            (p1 as ResponseModel<*>?)?.let {
                val activity = owner as AllBooksActivity
                if (it.status == true) {
                    val books = activity.allBooksVm.contents.value
                    books?.let { activity.allBooksAdapter.addItems(it) }
                } else {
                    it.message?.let { message -> activity.showToast(message) }
                }
            }
        } else {
            val activity = owner as VideoDetailsActivity
            // The passed value is ignored here; the task runs on the IO dispatcher within the
            // video view model's scope, so clearing that view model cancels it.
            activity.videoDetailsVm.viewModelScope.launch(Dispatchers.IO) { VideoBackDelayTask(activity)() }
        }
        return Unit
    }

}
