package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * A library picked in the client list: its token switches the main screen to it.
 */
class ClientSelectObserver(private val activity: MainActivity) : (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(result: ResponseModel<MemberDataModel>?) {
        if (result == null) return
        if (result.status == true) {
            activity.dismissClientSheets()
            activity.restartMain(false)
        } else {
            activity.hideLoading()
            result.message?.let { activity.showToast(it) }
        }
    }
}
