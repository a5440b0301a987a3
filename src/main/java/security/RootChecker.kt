package security

import android.content.Context
import android.os.Build
import java.io.File

/**
 * Tells whether the device looks rooted: a test-keys build, a su binary in a system path, or a
 * root-manager app installed.
 */
class RootChecker(private val context: Context) {

    fun isRooted(): Boolean = hasTestKeys() || hasSuBinary() || hasRootApp()

    private fun hasTestKeys(): Boolean = Build.TAGS?.contains("test-keys") == true

    private fun hasSuBinary(): Boolean = SU_PATHS.any { File(it).exists() }

    private fun hasRootApp(): Boolean = ROOT_APPS.any {
        try {
            context.packageManager.getPackageInfo(it, 0)
            true
        } catch (ex: Exception) {
            false
        }
    }

    companion object {
        private val SU_PATHS = listOf(
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/bin/.ext/.su", "/data/local/xbin/su", "/data/local/bin/su"
        )
        private val ROOT_APPS = listOf("com.topjohnwu.magisk", "eu.chainfire.supersu")
    }
}
