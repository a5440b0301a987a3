package app.main

import app.ui.requestPermissions
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Requests the main activity's permission with its request code.
 */
internal class MainActivityLoadAction(private val c: MainActivity) : () -> Unit {

    override fun invoke() {
        // The location permission is requested under locationRequestCode.
        c.requestPermissions(listOf(c.locationPermission), c.locationRequestCode)
    }
}
