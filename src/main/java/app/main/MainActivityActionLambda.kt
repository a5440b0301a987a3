/*
 * A callback with no arguments that asks Navigator to reset app data for the given activity.
 */
package app.main

import app.activity.Navigator
import com.telvatix.elibrary.android.features.main.MainActivity

class MainActivityActionLambda(private val receiver: MainActivity) : () -> Unit {
    operator override fun invoke() = Navigator.resetAppData(receiver)
}
