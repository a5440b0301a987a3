package app.streamsettings

import android.view.View
import app.main.StatusPreferenceAction

/**
 * A row of the quality sheet: switches the player to the row's resolution; once applied, the
 * choice is stored and the list refreshed (StatusPreferenceAction, index 1).
 */
class StreamSettingsItemClickListener(
    private val holder: StreamSettingsViewHolder,
    private val item: String
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val dialog = holder.listener
        dialog.player?.applyResolution(item, StatusPreferenceAction(item, 1, dialog))
    }
}
