package streamsettings

import android.view.View

/**
 * A row of the speed sheet: sets the player to the speed of the row's label and stores that label
 * through SpeedChangeAction. The labels follow speed_options, from 0.25x up to 2x, "Normal" being 1x.
 * kind 0 is the only use.
 */
class SheetFocusAction(
    private val kind: Int,
    private val holder: StreamSettingsViewHolder,
    private val item: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val sheet = holder.listener
        val index = sheet.speedOptions.indexOf(item)
        val speed = SPEEDS.getOrElse(index) { 1.0f }
        sheet.player?.setPlaybackSpeed(speed)
        SpeedChangeAction(sheet, speed).invoke()
    }

    companion object {
        /** Playback speed of each entry of speed_options, in the same order. */
        private val SPEEDS = listOf(0.25f, 0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f)
    }
}
