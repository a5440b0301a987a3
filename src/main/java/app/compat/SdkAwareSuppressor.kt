/*
 * Adds a suppressed exception to a cause. It calls Throwable.addSuppressed directly unless the
 * Android SDK level is known to be below 19, in which case it uses the reflective path in the
 * superclass.
 */
package app.compat

import app.util.ReflectiveSuppressor

/**
 * Calls java.lang.Throwable.addSuppressed directly, falling back to
 * reflection when the runtime SDK level is below 19.
 */
internal open class SdkAwareSuppressor : ReflectiveSuppressor() {

    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val sdkInt = SdkIntHolder.sdkInt
        // Below SDK 19, go through reflection.
        if (sdkInt != null && sdkInt < 19) {
          super.addSuppressed(cause, exception)
            return
        }

        cause.addSuppressed(exception)
    }

    /**
     * This object is initialised on first access, so the SDK level is read once. Off Android the
     * class lookup fails, sdkInt is null, and calls take the direct path.
     */
    private object SdkIntHolder {
        val sdkInt: Int? = getSdkIntOrNull()

        private fun getSdkIntOrNull(): Int? {
            return try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val field = versionClass.getField("SDK_INT")
                field.get(null) as? Int
            } catch (_: Throwable) {
                null
            }?.also {
                // A zero or negative level is treated as unknown.
                if (it <= 0) return null
            }
        }
    }
}
