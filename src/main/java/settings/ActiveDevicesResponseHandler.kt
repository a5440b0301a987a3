/*
 * Turns the active devices response into a launch of the devices screen, with the data under
 * "data-device", or into a message. It then clears the value so each response is handled once.
 */
package settings

import android.content.Intent
import androidx.lifecycle.Observer
import app.ui.showMessage
import com.telvatix.elibrary.android.features.settings.ActiveDevicesActivity
import com.telvatix.elibrary.android.model.response.ActiveDevicesResponseModel

/** The member's devices arrived: it opens the active devices list with them, or shows the error. */
class ActiveDevicesResponseHandler(private val fragment: SettingsFragment) : Observer<ActiveDevicesResponseModel?> {
    override fun onChanged(value: ActiveDevicesResponseModel?) {
        // Null is the cleared state this handler sets itself, so it returns at once.
        val response = value ?: return
        if (response.status == true) {
            val intent = Intent(fragment.requireContext(), ActiveDevicesActivity::class.java)
            intent.putExtra("data-device", response.data)
            fragment.startActivity(intent)
        } else {
            response.message?.let { fragment.showMessage(it) }
        }
        // Reset after handling, so re-observing does not reopen the screen.
        fragment.settingsVm.activeDevices.value = null
    }
}
