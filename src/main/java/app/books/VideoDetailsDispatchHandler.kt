/*
 * Callback whose kind selects the activity: kind 0 handles a books response for AllBooksActivity,
 * and any other kind toggles the loading view on VideoDetailsActivity.
 */
package app.books

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.showToast
import com.telvatix.elibrary.android.features.books.AllBooksActivity
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.utilities.android.models.ResponseModel

class VideoDetailsDispatchHandler(private val owner: AppCompatActivity, private val kind: Int) : (Any?) -> Unit {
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
            // True shows the loading view and false removes it from layout; null or a non-Boolean
            // makes the cast throw.
            if ((p1 as Boolean)) {
                activity.binding.loadingView.setVisibility(View.VISIBLE)
            } else {
                activity.binding.loadingView.setVisibility(View.GONE)
            }
        }
        return Unit
    }

}
