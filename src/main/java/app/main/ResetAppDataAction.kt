/*
 * Wraps Navigator's resetAppData for MainActivity as a no-argument function that can be passed as
 * a callback.
 */
package app.main

import app.activity.Navigator.resetAppData
import com.telvatix.elibrary.android.features.main.MainActivity

class ResetAppDataAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        resetAppData(activity)
    }
}
