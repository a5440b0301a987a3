/*
 * Handles the OTP register response. On success with data, it clears uid and copies the location's
 * company prefix into the data, which gives null when there is no location. It then opens the OTP
 * screen through the activity's login result launcher. Success without data does nothing, and a
 * failure shows the response message as a toast when there is one.
 */
package app.main

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.OtpRegisterResponseModel

class OtpRegisterResponseHandler(
    private val activity: MainActivity
) : (OtpRegisterResponseModel) -> Unit {
    override fun invoke(response: OtpRegisterResponseModel) {
        val isSuccessful = response.status == true

        if (isSuccessful) {
            val registerData = response.data
            val location = response.location

            if (registerData != null) {
                registerData.uid = null
                registerData.prefix = location?.companyPrefix
                if (location != null) {
                    location.requireStaffId = location.requireStaffId
                }

                Navigator.openOtp(
                    activity,
                    launcher = activity.loginResultLauncher,
                    otpResponseModel = registerData,
                    userLocation = location
                )
            }
        } else {
            response.message?.let { message ->
                activity.showToast(message)
            }
        }
    }
}
