/*
 * Handles the e-mail OTP result: a successful response with a user token saves that token as the
 * access token, shows a fixed toast and finishes with RESULT_OK. A failure only toasts the server
 * message.
 */
package app.otp

import android.app.Activity
import app.ui.showToast
import com.telvatix.elibrary.android.features.otp.OtpActivity
import com.telvatix.elibrary.android.model.response.VerifyOTPEmailResponseModel
import session.prefs.SessionPrefs

/**
 * Handles the e-mail OTP verification response of [OtpActivity].
 */
class VerifyEmailHandler(
  private val activity: OtpActivity,
) : Function1<VerifyOTPEmailResponseModel?, Unit> {

  override fun invoke(resp: VerifyOTPEmailResponseModel?) {
    if (resp?.status == true) {
      resp.data?.also { profile ->
        val userToken = profile.userToken
        // Success with null data or a null token does nothing, and the activity stays open.
        if (userToken != null) {
          SessionPrefs.saveAccessToken(userToken)
          activity.showToast(
            "\u0e2d\u0e31\u0e1b\u0e40\u0e14\u0e15\u0e02\u0e49\u0e2d\u0e21\u0e39\u0e25\u0e40\u0e23\u0e35\u0e22\u0e1a\u0e23\u0e49\u0e2d\u0e22"
          )
          activity.setResult(Activity.RESULT_OK)
          activity.finish()
        }
      }
    } else {
      resp?.message?.also {
        activity.showToast(it)
      }
    }
  }
}
