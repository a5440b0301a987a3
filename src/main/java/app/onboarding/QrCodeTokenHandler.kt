/*
 * Handles the QR code token lookup. A successful response with a token is stored on the activity.
 * It is then handed to handleQrCode with the current location, or, when the location is not ready,
 * the location unavailable dialog is shown.
 */
package app.onboarding

import app.rental.LocationDialogs
import android.location.Location
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.model.response.GetQRCodeTokenByUidResponseModel
import app.main.MainOnboardingPodcastAction
import app.ui.showToast

class QrCodeTokenHandler(
    val activity: OnboardingActivity
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        val model = p1 as GetQRCodeTokenByUidResponseModel?
        if (model?.status == true && model?.data?.qrcodeToken != null) {
            val data = model.data
            val token: String? = data?.qrcodeToken
            // The token was checked to be non-null above, so qrCodeToken is non-null after
            // this and the !! below holds.
            this.activity.qrCodeToken = token.toString()
            // Loading is shown only on the ready path. When currentLocation is null at this point,
            // nothing further is called.
            if (this.activity.locationReady) {
                this.activity.showLoading()
                val qrCodeToken = this.activity.qrCodeToken!!
                val currentLocation: Location? = this.activity.currentLocation
                if (currentLocation != null) {
                    this.activity.handleQrCode(qrCodeToken, currentLocation)
                }
            } else {
                this.activity.hideLoading()
                LocationDialogs.showLocationUnavailableDialog(this.activity, MainOnboardingPodcastAction(this.activity))
            }
        } else {
            // A failed status, a null response and a missing token all end here. The toast gets
            // the response message, or null when there is no response.
            val failedToken: String? = if (model != null) {
                model.message
            } else {
                null
            }
            this.activity.showToast(failedToken)
        }
    }
}
