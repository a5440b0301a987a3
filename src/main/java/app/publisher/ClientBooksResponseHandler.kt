/*
 * Handles two kinds of result, chosen by p0Adapter. Mode 0 treats the response like
 * BooksResponseHandler does: it appends the view model's books to the PublisherBooksActivity
 * adapter or toasts the server message. Any other mode takes a list of ML Kit barcodes from a
 * ScannerActivity. It acts on the first one with a non-empty raw value and hands that link back to
 * the caller as the QR_RESULT extra.
 */
package app.publisher

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.ui.showToast
import com.google.mlkit.vision.barcode.common.Barcode
import com.telvatix.elibrary.android.features.publisher.PublisherBooksActivity
import com.telvatix.elibrary.android.features.scanner.ScannerActivity
import com.telvatix.elibrary.android.model.response.GetClientBooksResponseModel
import androidx.appcompat.app.AppCompatActivity

class ClientBooksResponseHandler(
 private val activity: AppCompatActivity,
private val p0Adapter: Int
) : (Any?) -> Unit{
    override fun invoke(response: Any?) {
        // The activity must be a PublisherBooksActivity for mode 0 and a ScannerActivity for any
        // other mode; a mismatch makes the casts throw.
        when (p0Adapter) {
            0 -> {
                val r = response as GetClientBooksResponseModel?
                if (r?.status == true) {
                    val items = (activity as PublisherBooksActivity).publisherVm.books.value ?: return
                    activity.publisherBooksAdapter.addItems(items)
                } else {
                    r?.message?.let { (activity as PublisherBooksActivity).showToast(it) }
                }
            } 
            else ->{
                val results = response as List<Barcode>
                for (barcode in results) {
                    val link = barcode.rawValue
                    if (link.isNullOrEmpty()) continue
                    // The break below ends the loop after the first non-empty barcode whether or
                    // not scanning was already paused, so later barcodes in the same list are
                    // ignored.
                    if (!(activity as ScannerActivity).scanPaused) {
                        // To Pause scanning
                        activity.scanPaused = true

                        activity.lastScannedLink = link
                        if (ContextCompat.checkSelfPermission(activity,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            val locationTask = activity.fusedLocationClient.lastLocation
                            // If there is no last known location, handleScanResult is skipped.
                            locationTask.addOnSuccessListener { location -> location?.let { ScannerActivity.handleScanResult(activity, link, it) } }
                        } else {
                            // Without permission, only the request is launched; handleScanResult
                            // is not called from this path.
                            activity.locationPermissionLauncher.launch(
                                Manifest.permission.ACCESS_FINE_LOCATION, null
                            )
                        }
                        val result = Intent()
                        result.putExtra("QR_RESULT", link)
                        activity.setResult(RESULT_OK, result)
                    }
                    break
                }
            }
        }
    }
}
