/*
 * On success, opens the details screen for the single content item the response carries; on
 * failure, shows the response message. Success is only reported when status is exactly true, and a
 * null response is ignored.
 */
package app.library.listeners

import app.activity.Navigator
import app.ui.showMessage
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.ResponseModel
import androidx.appcompat.app.AppCompatActivity

/**
 * kind 0 takes a response for a HomeContentsFragment; any other kind takes a loading flag for a
 * MainActivity.
 */
class ResponseHandler(val id: Any, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (p1 as ResponseModel<*>?)?.also {
                val fragment = id as HomeContentsFragment
                if (it.status == true) {
                    val activity_ = fragment.requireActivity()
                    // A destroyed host gets no navigation; return leaves invoke entirely, so no
                    // message is shown either.
                    if (activity_.isDestroyed) return
                    val appCompatActivity: AppCompatActivity? = activity_ as? AppCompatActivity
                    appCompatActivity?.run {
                        // listOfNotNull gives a one-item list, or an empty one when data is null;
                        // in that case the content id passed is null as well.
                        val list = listOfNotNull(it.data as ContentModel?)
                        val content = it.data as ContentModel?
                        Navigator.openPrivateBookDetails(
                            this,
                            list,
                            content?.contentId
                        )
                    }
                } else {
                    it.message?.let(fragment::showMessage)
                }
            }
            else -> {
                // A null flag throws NullPointerException here.
                val isLoading = (p1 as Boolean?)!!
                val activity = id as MainActivity
                if (isLoading) {
                    activity.showLoading()
                } else activity.hideLoading()
            }
        }
    }
}
