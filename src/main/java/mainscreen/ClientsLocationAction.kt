package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Asks for a location fix for the client list.
 */
class ClientsLocationAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.requestLocationForClients()
    }
}
