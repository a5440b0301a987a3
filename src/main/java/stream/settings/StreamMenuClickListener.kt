package stream.settings

import android.view.View
import app.streamsettings.StreamSettingsDialog
import streamsettings.StreamSettingsSheet as SpeedSettingsSheet

/**
 * A row of the stream settings sheet: the quality row (position 0) opens the quality list, the
 * speed row (position 1) the speed list, each for the sheet's player; the settings sheet then
 * closes. kind 0 is the only use.
 */
class StreamMenuClickListener(
    private val holder: StreamMenuViewHolder,
    private val item: StreamMenu,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val sheet = holder.listener
        val manager = sheet.parentFragmentManager
        when (holder.bindingAdapterPosition) {
            0 -> StreamSettingsDialog().also { it.player = sheet.streamSource }.show(manager, "stream-quality-sheet")
            1 -> SpeedSettingsSheet().also { it.player = sheet.streamSource }.show(manager, "stream-speed-sheet")
        }
        sheet.dismiss()
    }
}
