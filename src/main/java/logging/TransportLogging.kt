package logging

import android.util.Log

/**
 * Logging of the upload transport (app.onboarding.HttpTransportBackend): every tag gets the
 * transport's "TRuntime." prefix.
 */
object TransportLogging {
    @JvmStatic
    fun getTag(tag: String): String = "TRuntime.$tag"

    /** Logs [format] filled in with [arg] at debug level. */
    @JvmStatic
    fun debug(arg: Any?, tag: String, format: String) {
        val fullTag = getTag(tag)
        if (Log.isLoggable(fullTag, Log.DEBUG)) {
            Log.d(fullTag, String.format(format, arg))
        }
    }

    @JvmStatic
    fun error(e: Throwable, tag: String, message: String) {
        val fullTag = getTag(tag)
        if (Log.isLoggable(fullTag, Log.ERROR)) {
            Log.e(fullTag, message, e)
        }
    }
}
