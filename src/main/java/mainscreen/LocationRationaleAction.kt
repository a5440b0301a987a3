/*
 * Requests only the activity's location permission, tagged with the activity's request code so the
 * result can be matched.
 */
package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import app.ui.requestPermissions

/**
 * After the rationale: asks for location permission.
 */
class LocationRationaleAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.requestPermissions(listOf(activity.locationPermission), activity.locationRequestCode)
    }
}
