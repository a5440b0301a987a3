package logging

import android.util.Log

/**
 * Debug logging of the list screens: the message goes to the debug log under the tag.
 */
object DebugLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
