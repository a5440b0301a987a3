/*
 * A function object that records a playback speed for a StreamSettingsSheet. When invoked, it
 * refreshes the sheet's adapter, maps the numeric speed to a label from speedOptions and writes
 * that label to shared preferences; if an exception is thrown, the label at index 3 is written
 * instead.
 */
package streamsettings

import android.content.Context
import stream.settings.StreamViewPrefs

class SpeedChangeAction(
    val sheet: StreamSettingsSheet,
    val speed: Float
) : () -> Unit {

    override fun invoke() {
        sheet.apply {
            streamSettingsAdapter.notifyDataSetChanged()
            try {
                // Only exact float matches are mapped; for example, 1.0f or 1.3f fall to else and
                // store speedOptions[3]. The cases use indices 0 to 7, so the list needs eight
                // entries.
                val selectedSpeed = when (speed) {
                    0.25f -> speedOptions[0]
                    0.5f -> speedOptions[1]
                    0.75f -> speedOptions[2]
                    1.25f -> speedOptions[4]
                    1.5f -> speedOptions[5]
                    1.75f -> speedOptions[6]
                    2.0f -> speedOptions[7]
                    else -> speedOptions[3]
                }

                // The file name is StreamViewPrefs.prefix followed by the suffix when prefix is
                // non-null, and the bare name otherwise; StreamSettingsAdapter reads the same file
                // and key.
                val sharedPref = requireContext().getSharedPreferences(
                    StreamViewPrefs.prefix?.plus("-stream-view-settings-preference")
                        ?: "stream-view-settings-preference",
                    Context.MODE_PRIVATE
                )

                with(sharedPref.edit()) {
                    putString("pref_stream_view-speed", selectedSpeed)
                    apply()
                }

            } catch (e: Throwable) {
                e.printStackTrace()
                val sharedPref = requireContext().getSharedPreferences(
                    StreamViewPrefs.prefix?.plus("-stream-view-settings-preference")
                        ?: "stream-view-settings-preference",
                    Context.MODE_PRIVATE
                )

                with(sharedPref.edit()) {
                    // The same key is written, so a failure resets the stored speed to the index-3
                    // label.
                    putString("pref_stream_view-speed", speedOptions[3]) // fallback
                    apply()
                }
            }
        }
    }
}
