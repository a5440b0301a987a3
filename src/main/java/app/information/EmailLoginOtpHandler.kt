/*
 * Handles the OTP request result for the email login screen. A successful response that carries
 * data opens the OTP screen, any other non-null response shows its message as a toast, and a null
 * response is ignored.
 */
package app.information

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.information.InformationEmailLoginActivity
import com.telvatix.elibrary.android.model.response.OtpUpdateEmailResponseModel

internal class EmailLoginOtpHandler(
    private val activity: InformationEmailLoginActivity,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val it = p1 as OtpUpdateEmailResponseModel?
        val activity = this.activity
        if (it?.status == true) {
            val data = it.data
            // The OTP screen verifies the new email and reports back through loginResultLauncher.
            data?.let { dm ->
                Navigator.openOtp(activity, activity.loginResultLauncher, dm, null, true)
            }
        } else if (it != null) {
            it.message?.let { m -> activity.showToast(m) }
        }
    }
}
