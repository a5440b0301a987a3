package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * A loaded list of all free titles: hides the loading indicator; a failed load shows its message.
 */
class AllFreeContentsObserver(private val activity: MainActivity, private val variant: Int) : (ResponseModel<*>?) -> Unit {
    override fun invoke(result: ResponseModel<*>?) {
        if (result == null) return
        activity.hideLoading()
        if (result.status != true) result.message?.let { activity.showToast(it) }
    }
}
