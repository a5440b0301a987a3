package app.otp

import app.ui.showToast
import com.telvatix.elibrary.android.features.otp.OtpActivity
import com.telvatix.elibrary.android.model.response.OtpRegisterResponseModel

/**
 * A registration code sent again from the OTP screen (register view model's otpRegisterResult):
 * success stores the new reference and expiry and restarts the countdown; a failure shows the
 * message when there is one.
 */
class RegisterResultObserver(
    private val activity: OtpActivity
) : (OtpRegisterResponseModel?) -> Unit {
    override fun invoke(response: OtpRegisterResponseModel?) {
        response ?: return
        if (response.status == true) {
            OtpActivity.handleOtpResponse(activity, response.data)
        } else {
            response.message?.let { activity.showToast(it) }
        }
    }
}
