package mainscreen

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvatix.elibrary.android.features.main.MainActivity
import app.ui.isLocationEnabled

/**
 * Return from the location settings: with location now on, asks for a fix for the client list.
 */
class LocationSettingsResultCallback(private val activity: MainActivity, private val variant: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (activity.isLocationEnabled()) activity.requestLocationForClients()
    }
}
