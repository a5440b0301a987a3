/*
 * Callback that makes the bound main activity request location for clients when invoked.
 */
package app.main

import com.telvatix.elibrary.android.features.main.MainActivity

internal class MainActivityTriggerAction(private val c: MainActivity) : () -> Unit {

    override fun invoke() {
        c.requestLocationForClients()
    }
}
