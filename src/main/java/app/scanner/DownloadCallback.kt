package app.scanner

import androidx.lifecycle.lifecycleScope
import app.ui.showToast
import com.telvatix.elibrary.android.features.scanner.ScannerActivity
import kotlinx.coroutines.launch

/**
 * Positive action of a confirm dialog; kind decides how target is cast. Kind 0 (ScannerActivity):
 * the member agreed to join the library of a scanned QR code, so the member is registered there
 * behind the progress sheet and then checked in at the scanned place. Kind 2 (BookDetailsFragment): the member
 * confirmed the loan dialog of the shown title, which is borrowed under the page's licence type.
 */
class DownloadCallback(val target: Any, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val scan = target as ScanTarget
                val activity = scan.activity
                ScannerActivity.showProgressSheet(activity)
                activity.lifecycleScope.launch {
                    activity.scannerVm.registerClient(scan.token) { res ->
                        if (res.status == true) {
                            // The check-in needs the current place, as for a code of the own library.
                            activity.fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                                location?.let {
                                    activity.settingsVm.checkInLib(scan.link, it.latitude, it.longitude, false)
                                }
                            }
                        } else {
                            res.message?.let { activity.showToast(it) }
                        }
                    }
                }
            }
            2 -> {
                val fragment = target as app.bookdetails.BookDetailsFragment
                fragment.content?.contentId?.let { fragment.bookDetailsVm.addLicense(it, fragment.licenseType) }
            }
        }
    }
}
