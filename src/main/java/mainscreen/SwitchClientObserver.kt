package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * The result of switching library: success restarts the main screen; a failure shows its message.
 */
class SwitchClientObserver(private val activity: MainActivity) : (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(result: ResponseModel<MemberDataModel>?) {
        if (result == null) return
        if (result.status == true) {
            activity.restartMain(false)
        } else {
            activity.hideLoading()
            result.message?.let { activity.showToast(it) }
        }
    }
}
