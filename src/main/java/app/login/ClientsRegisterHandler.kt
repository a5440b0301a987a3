/*
 * Routes the client-registration response for the login screen. A true status in kiosk mode sends
 * the clients to KioskActivity and finishes the login activity. A true status outside kiosk mode
 * opens the main screen with the clients. Any other status opens the main screen with no clients.
 * A null response does nothing.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import app.activity.Navigator
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.login.LoginActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import session.prefs.SessionPrefs

class ClientsRegisterHandler(private val activity: LoginActivity) : (ClientsRegisterResponseModel?) -> Unit {

    override fun invoke(data: ClientsRegisterResponseModel?) {
        data ?: return

        if (data.status == true && SessionPrefs.isKiosk()) {
            val list = data.data?.clients
            val intent = Intent(activity, KioskActivity::class.java)
            val bundle = Bundle()
            // Null entries are dropped from the list; if the client list itself is null, null is
            // stored under the key.
            bundle.putParcelableArrayList("registered-clients", list?.let { ArrayList(it.filterNotNull()) })
            intent.putExtras(bundle)
            activity.startActivity(intent)
            activity.finish()
        } else if (data.status == true) {
            Navigator.openMainWithClients(activity, data.data?.clients)
        } else {
            // A false or null status still leaves login, just without any clients.
            Navigator.openMainWithClients(activity, null)
        }
    }
}
