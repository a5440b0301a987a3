/*
 * Answers whether the device runs Android 13 (Tiramisu) or newer, judging API 32 pre-release
 * builds by their codename. Codenames are compared through readCodeName, which ranks only BAKLAVA
 * numerically, and otherwise fall back to case-insensitive text order. Loading the object also
 * queries SdkExtensions for several extension ids on API 30 and above.
 */
package sdk.version

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersionCheck {

    object ExtensionHelper {
        fun checkExtensionVersion(extension: Int) {
            SdkExtensions.getExtensionVersion(extension)
        }
    }

    fun isSdkAtLeastTiramisu(): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.TIRAMISU) return true
        // Only API 32 builds reach the codename check; anything lower is false.
        return if (sdk >= Build.VERSION_CODES.S_V2) {
            val codeName = Build.VERSION.CODENAME
            // Pre-release builds report a codename instead of "REL"
            codeName != "REL" && codeName.compareVersion("Tiramisu") >= 0
        } else {
            false
        }
    }

    private fun readCodeName(codeName: String): Int? {
        // Returns 0 for BAKLAVA in any letter case, and null for every other name, including
        // Tiramisu.
        return if (codeName.uppercase(Locale.ROOT) == "BAKLAVA") {
            0
        } else null
    }

    private fun String.compareVersion(version: String): Int {
        val current = readCodeName(this)
        val required = readCodeName(version)

        // A known codename outranks an unknown one: current BAKLAVA against Tiramisu gives 1, so
        // the check passes.
        return if (current != null && required != null) {
            current.compareTo(required)
        } else if (current == null && required == null) {
            // With neither name known, text order decides: UpsideDownCake against Tiramisu is
            // positive, since U follows T.
            this.uppercase(Locale.ROOT).compareTo(version.uppercase(Locale.ROOT))
        } else {
            if (current != null) 1 else -1
        }
    }


    /**
     * Runs once, when SdkVersionCheck is first accessed.
     */
    init {
        // Reads each SDK extension version once on API 30 and above
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.R) {
            ExtensionHelper.checkExtensionVersion(Build.VERSION_CODES.R)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            ExtensionHelper.checkExtensionVersion(Build.VERSION_CODES.S)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            ExtensionHelper.checkExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (sdk >= Build.VERSION_CODES.R) {
            ExtensionHelper.checkExtensionVersion(1000000)
        }
    }
}
