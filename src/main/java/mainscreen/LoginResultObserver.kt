package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * An SSO login from a link: success restarts the main screen; a failure shows its message.
 */
class LoginResultObserver(private val viewModel: Any, private val activity: MainActivity) : (ResponseModel<*>?) -> Unit {
    override fun invoke(result: ResponseModel<*>?) {
        if (result == null) return
        activity.hideLoading()
        if (result.status == true) activity.restartMain(false)
        else result.message?.let { activity.showToast(it) }
    }
}
