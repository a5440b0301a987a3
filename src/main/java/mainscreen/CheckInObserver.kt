package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * The result of a QR check-in: success restarts the main screen in the library checked into.
 */
class CheckInObserver(private val activity: MainActivity) : (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(result: ResponseModel<MemberDataModel>?) {
        if (result == null) return
        activity.pendingQrCode = null
        activity.pendingClientPrefix = null
        if (result.status == true) {
            activity.restartMain(false)
        } else {
            activity.hideLoading()
            result.message?.let { activity.showToast(it) }
        }
    }
}
