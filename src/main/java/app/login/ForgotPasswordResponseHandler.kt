/*
 * Reacts to a forgot-password response. On a true status it builds an OTP model from the returned
 * uid, reference code and expiry, then opens the OTP screen through the activity's
 * loginResultLauncher. Otherwise it shows the server message, or "-" when there is none.
 */
package app.login

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.login.LoginActivity
import com.telvatix.elibrary.android.model.response.ForgotPasswordResponseModel
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel

class ForgotPasswordResponseHandler(private val activity: LoginActivity) : (ForgotPasswordResponseModel?) -> Unit {

    override fun invoke(resp: ForgotPasswordResponseModel?) {
        resp ?: return
        if (resp.status == true) {
            // With a true status but null data, nothing happens.
            resp.data?.let { data ->
                val otpResponse = OtpChangePasswordResponseModel.OtpResponseModel(
                    data.uid,
                    referenceCode = data.referenceCode,
                    expireDate = data.expireDate
                )
                Navigator.openOtp(activity, activity.loginResultLauncher, otpResponse)
            }
        } else {
            activity.showToast(resp.message ?: "-")
        }
    }
}
