/*
 * Builds the preferences file name: a null prefix gives the base name, and prefix "a" gives
 * "a-stream-view-settings-preference".
 */
package stream.settings

object StreamViewPrefs {
    @JvmField
    var prefix: String? = null

    fun preferenceName(): String {
        val current = prefix ?: return "stream-view-settings-preference"
        return "$current-stream-view-settings-preference"
    }

    const val PREF_STREAM_QUALITY = "pref_stream_view-quality"
    const val PREF_STREAM_SPEED = "pref_stream_view-speed"
}
