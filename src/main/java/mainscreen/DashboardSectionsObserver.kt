package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * Loaded dashboard sections: hides the loading indicator; a failed load shows its message.
 */
class DashboardSectionsObserver(private val activity: MainActivity) : (ResponseModel<*>?) -> Unit {
    override fun invoke(result: ResponseModel<*>?) {
        if (result == null) return
        activity.hideLoading()
        if (result.status != true) result.message?.let { activity.showToast(it) }
    }
}
