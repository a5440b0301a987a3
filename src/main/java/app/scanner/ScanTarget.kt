package app.scanner

import com.telvatix.elibrary.android.features.scanner.ScannerActivity

/**
 * A scanned QR code of another library: [token] is that library's prefix, [link] the place to
 * check in at once the member is registered there.
 */
class ScanTarget(
    val activity: ScannerActivity,
    val token: String,
    val link: String
)
