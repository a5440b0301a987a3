/*
 * A no-argument function value that resets the app data through Navigator for the given activity.
 */
package app.main

import app.activity.Navigator
import com.telvatix.elibrary.android.features.main.MainActivity

class MainActivityAction(private val activity: MainActivity) : () -> Unit {
	override fun invoke() {
		Navigator.resetAppData(activity)
	}
}
