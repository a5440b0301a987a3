package app.onboarding

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity

/**
 * Result of QrScanActivity: the scanned text is kept until a location fix is there, then handled
 * (handleQrCode needs coordinates). A cancelled scan does nothing.
 */
class QrScanResultCallback(
    private val activity: OnboardingActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val qrCode = result.data?.getStringExtra("key-payload-qr-login") ?: return
        val location = activity.currentLocation
        if (location != null) {
            activity.showLoading()
            activity.handleQrCode(qrCode, location)
        } else {
            activity.pendingQrCode = qrCode
        }
    }
}
