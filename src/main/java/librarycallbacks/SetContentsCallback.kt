package librarycallbacks

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ListSetContentsResponseModel

/**
 * The contents of a set or subscription: opens them in the set contents screen, or shows the
 * message of a failed request.
 */
class SetContentsCallback(private val activity: MainActivity, private val variant: Int) :
    (ListSetContentsResponseModel?) -> Unit {
    override fun invoke(result: ListSetContentsResponseModel?) {
        if (result == null) return
        activity.hideLoading()
        val data = result.data
        if (result.status == true && data != null) {
            Navigator.openSetContents(activity, data.setTitle, data.setId, data.contents, null, false)
        } else {
            result.message?.let { activity.showToast(it) }
        }
    }
}
