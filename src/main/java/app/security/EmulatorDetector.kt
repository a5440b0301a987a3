/*
 * Decides once whether the device looks like an emulator by matching Build fields against fixed
 * marker strings.
 */
package app.security

import android.os.Build
import java.util.Locale

object EmulatorDetector {
    /**
     * This is computed when the object is first initialized, so it stays the same for the life of
     * the process.
     */
    val isEmulator: Boolean = detectEmulator()

    /**
     * The first matching branch returns true. Only the "droid4x" and "nox" checks ignore case.
     */
    private fun detectEmulator(): Boolean = when {
        Build.MANUFACTURER.contains("Genymotion") -> true
        Build.MODEL.contains("google_sdk") -> true
        Build.MODEL.lowercase(Locale.US).contains("droid4x") -> true
        Build.MODEL.contains("Emulator") -> true
        Build.MODEL.contains("Android SDK built for x86") -> true
        Build.HARDWARE == "goldfish" -> true
        Build.HARDWARE == "vbox86" -> true
        Build.HARDWARE.lowercase(Locale.US).contains("nox") -> true
        Build.FINGERPRINT.startsWith("generic") -> true
        Build.PRODUCT == "sdk" -> true
        Build.PRODUCT == "google_sdk" -> true
        Build.PRODUCT == "sdk_x86" -> true
        Build.PRODUCT == "vbox86p" -> true
        Build.PRODUCT.lowercase(Locale.US).contains("nox") -> true
        Build.BOARD.lowercase(Locale.US).contains("nox") -> true
        // Both the brand and the device must start with "generic".
        Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic") -> true
        else -> false
    }
}
