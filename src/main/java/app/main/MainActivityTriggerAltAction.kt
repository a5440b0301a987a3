/*
 * Behaves exactly like MainActivityTriggerAction, making the main activity request location for
 * clients.
 */
package app.main

import com.telvatix.elibrary.android.features.main.MainActivity

internal class MainActivityTriggerAltAction(private val c: MainActivity) : () -> Unit {

    override fun invoke() {
        c.requestLocationForClients()
    }
}
