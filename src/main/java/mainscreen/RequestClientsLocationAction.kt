package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * After location permission is granted: asks for a location fix for the client list.
 */
class RequestClientsLocationAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.requestLocationForClients()
    }
}
