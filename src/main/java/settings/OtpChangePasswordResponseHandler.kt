package settings

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.activity.Navigator
import app.ui.showMessage
import com.telvatix.elibrary.android.model.response.OtpChangePasswordResponseModel

/** The password OTP was sent: it opens the OTP page, whose result leads on to the new password. */
class OtpChangePasswordResponseHandler(private val fragment: SettingsFragment) : Observer<OtpChangePasswordResponseModel?> {
    override fun onChanged(value: OtpChangePasswordResponseModel?) {
        val response = value ?: return
        val otp = response.data
        if (response.status == true && otp != null) {
            val activity = fragment.activity as? AppCompatActivity ?: return
            Navigator.openOtp(activity, fragment.otpLauncher, otp)
        } else {
            response.message?.let { fragment.showMessage(it) }
        }
        fragment.settingsVm.otpChangePassword.value = null
    }
}
