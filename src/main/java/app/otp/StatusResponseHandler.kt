/*
 * Handles the OTP status response and opens the next registration step. On success it resets the
 * stored prefix, OTP reference and expiry, then picks one of three screens. A non-empty QR token
 * sends the user to RegisterActivity through the activity's finishLauncher. Otherwise, a new
 * account goes to RegisterNoLocationActivity and an existing account goes to AddProfileActivity.
 * OtpActivity then finishes, and on failure only the message is toasted.
 */
package app.otp

import android.content.Intent
import android.os.Bundle
import app.files.UserSessionPrefs
import app.ui.showToast
import com.telvatix.elibrary.android.features.otp.OtpActivity
import com.telvatix.elibrary.android.features.register.AddProfileActivity
import com.telvatix.elibrary.android.features.register.RegisterActivity
import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import com.telvatix.elibrary.android.model.response.StatusResponseOTPModel

/**
 * Handles the OTP status response of [OtpActivity] and opens the next registration screen.
 */
class StatusResponseHandler(
  private val activity: OtpActivity,
) : Function1<StatusResponseOTPModel?, Unit> {

  override fun invoke(resp: StatusResponseOTPModel?) {
    if (resp?.status == true) {
      val data = resp.data
      // The prefix is stored as the literal text "null", not as a missing value.
      UserSessionPrefs.putPrefString("pref_prefix", "null")
      UserSessionPrefs.setOtpReference(null)
      UserSessionPrefs.setOtpExpiry(0L)
      val qrToken = activity.qrCodeData
      if (!qrToken.isNullOrEmpty()) {
        val email = activity.userId
        // With no location, the coordinates default to 0.0 and the staff-ID requirement defaults
        // to false.
        val qrLatitude = activity.location?.latitude ?: 0.0
        val qrLongitude = activity.location?.longitude ?: 0.0
        val qreRequireStaffId =
          activity.location?.requireStaffId ?: false
        val launcher = activity.finishLauncher
        val intent = Intent(activity, RegisterActivity::class.java)
        intent.putExtra("key-email", email)
        intent.putExtra("key-qr-token", qrToken)
        intent.putExtra("key-require-staff-id", qreRequireStaffId)
        intent.putExtra("key-qr-latitude", qrLatitude)
        intent.putExtra("key-qr-longitude", qrLongitude)
        launcher.launch(intent, null)
      } else if (data?.isNewAccount == true) {
        val intent = Intent(activity, RegisterNoLocationActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("register-activity-key-location", activity.location)
        bundle.putString("register-activity-key-prefix", activity.prefix)
        bundle.putString("register-activity-key-email", activity.userId)
        bundle.putString("register-activity-key-otp", activity.otp)
        intent.putExtras(bundle)
        activity.startActivity(intent)
      } else {
        val intent = Intent(activity, AddProfileActivity::class.java)
        val bundle = Bundle()
        // The whole response data object, which may be null, is passed so the profile screen can
        // start from it.
        bundle.putParcelable("data-pro-file", data)
        bundle.putParcelable("data-key-location", activity.location)
        bundle.putString("data-key-prefix", activity.prefix)
        bundle.putString("data-activity-key-email", activity.userId)
        bundle.putString("data-activity-key-otp", activity.otp)
        intent.putExtras(bundle)
        activity.startActivity(intent)
      }

      // This runs after every success branch, including the launcher branch, so OtpActivity never
      // stays on the back stack behind the next screen.
      activity.finish()
    } else {
      resp?.message?.also {
        activity.showToast(it)
      }
    }
  }
}
