package app.main

import app.ui.requestPermissions
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Requests the main activity's permission with its request code.
 */
internal class MainActivityLoadAction(private val c: MainActivity) : () -> Unit {

    override fun invoke() {
        val fn = MainActivity.DEFAULT_VALUE
        // The permissions are read from permissionsProvider when called and requested under
        // locationRequestCode.
        c.requestPermissions(Aa.x_2.g(c.permissionsProvider.value), c.locationRequestCode)
    }
}
