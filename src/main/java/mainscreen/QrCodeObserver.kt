/*
 * Observes a QR login response: null is ignored, a true status restarts the main screen, and any
 * other status shows the message if there is one.
 */
package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel
import app.ui.showToast

/**
 * A QR login result: success restarts the main screen.
 */
class QrCodeObserver(private val activity: MainActivity, private val variant: Int) : (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(result: ResponseModel<MemberDataModel>?) {
        if (result == null) return
        // A null status counts as a failure.
        if (result.status == true) activity.restartMain(false)
        else result.message?.let { activity.showToast(it) }
    }
}
