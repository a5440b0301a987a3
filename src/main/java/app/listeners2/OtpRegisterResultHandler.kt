/*
 * Handles an OTP registration response. On success it fills the returned data with the activity's
 * prefix, user id and staff-id setting, appends it to the saved OTP list, keeps the location on
 * the activity and opens the OTP screen. On failure it toasts the message.
 */
package app.listeners2

import app.activity.Navigator
import app.files.UserSessionPrefs
import app.ui.showToast
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import com.telvatix.elibrary.android.model.response.OtpRegisterResponseModel

class OtpRegisterResultHandler(
    private val activity: PublicRegisterActivity
) : (OtpRegisterResponseModel) -> Unit {

    override fun invoke(response: OtpRegisterResponseModel) {
        if (response.status == true) {

            val data = response.data
            val location = response.location

            data?.apply {
                uid = null
                prefix = activity.companyPrefix
                userId = activity.filterText
                location?.requireStaffId = activity.requireStaffId
                // The saved list is read, extended and written back whole, so each call adds
                // exactly one entry.
                val otpList = UserSessionPrefs.getOtpList().toMutableList()
                otpList.add(this)
                UserSessionPrefs.setOtpList(ArrayList(otpList))
                activity.location = location

                // An empty or null QR code value is passed on as null.
                val route = activity.qrCodeData.takeIf { !it.isNullOrEmpty() }
                Navigator.openOtp(
                    activity,
                    activity.resultLauncher,
                    this,
                    location,
                    qrCodeValue = route
                )
            }
        } else {
            response.message?.let { activity.showToast(it) }
        }
    }
}
