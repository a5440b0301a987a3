package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.StatusResponseModel
import app.ui.showToast

/**
 * The result of an account deletion confirmed by password: shows its message and clears the pending text.
 */
class InformationConfirmObserver(private val activity: MainActivity, private val viewModel: Any) : (Pair<String, StatusResponseModel>?) -> Unit {
    override fun invoke(pair: Pair<String, StatusResponseModel>?) {
        val result = pair?.second ?: return
        activity.hideLoading()
        result.message?.let { activity.showToast(it) }
        if (result.status == true) {
            activity.confirmText = null
            activity.confirmRequestId = null
        }
    }
}
