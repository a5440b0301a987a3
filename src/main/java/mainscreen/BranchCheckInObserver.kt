package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.StatusResponseModel
import app.ui.showToast

/**
 * A branch check-in result: shows its message and closes the client sheets.
 */
class BranchCheckInObserver(private val activity: MainActivity, private val variant: Int) : (StatusResponseModel?) -> Unit {
    override fun invoke(result: StatusResponseModel?) {
        if (result == null) return
        activity.hideLoading()
        result.message?.let { activity.showToast(it) }
        if (result.status == true) activity.dismissClientSheets()
    }
}
