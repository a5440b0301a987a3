package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.StatusResponseModel
import app.ui.showToast

/**
 * A saved member information entry: shows its message and clears the pending text.
 */
class InformationConfirmObserver(private val activity: MainActivity, private val viewModel: Any) : (StatusResponseModel?) -> Unit {
    override fun invoke(result: StatusResponseModel?) {
        if (result == null) return
        activity.hideLoading()
        result.message?.let { activity.showToast(it) }
        if (result.status == true) {
            activity.confirmText = null
            activity.confirmRequestId = null
        }
    }
}
