/*
 * Requests a QR code token for the user and device ids using MainActivity's current location, and
 * does nothing while the location is null.
 */
package app.main

import com.telvatix.elibrary.android.features.main.MainActivity

class LocationSyncAction(private val activity: MainActivity, private val userId: String, private val deviceId: String) : () -> Unit {

    override fun invoke() {
        activity.mainVm.run {
            activity.location?.let {
                getQrCodeToken(userId, deviceId, it)
            }
        }
    }
}
