package app.otp

import app.ui.showToast
import com.telvatix.elibrary.android.features.otp.OtpActivity
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel

/**
 * A forgot-password code sent again from the OTP screen (register view model's
 * changePasswordResult): success stores the new reference and expiry and restarts the countdown; a
 * failure shows the message when there is one.
 */
class ChangePasswordResultObserver(
    private val activity: OtpActivity
) : (OtpChangePasswordResponseModel?) -> Unit {
    override fun invoke(response: OtpChangePasswordResponseModel?) {
        response ?: return
        if (response.status == true) {
            OtpActivity.handleOtpResponse(activity, response.data)
        } else {
            response.message?.let { activity.showToast(it) }
        }
    }
}
