/*
 * Packages the app-data reset as a no-argument callback bound to one main activity.
 */
package app.main

import app.activity.Navigator
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Resets the app data.
 */
internal class MainActivityShowAction(private val c: MainActivity) : () -> Unit {

    override fun invoke() {
        Navigator.resetAppData(c)
    }
}
