package registercallbacks

import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * The answer to registering with a library: on success the client sheets close and the main
 * screen restarts with the new library; otherwise its message is shown.
 */
class RegisterResultCallback(private val activity: MainActivity, private val variant: Int) :
    (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(result: ResponseModel<MemberDataModel>?) {
        if (result == null) return
        activity.hideLoading()
        if (result.status == true) {
            activity.dismissClientSheets()
            activity.restartMain(false)
        } else {
            result.message?.let { activity.showToast(it) }
        }
    }
}
