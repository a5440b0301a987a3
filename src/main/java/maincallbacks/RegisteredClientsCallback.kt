/*
 * Handles the answer listing the member's libraries: a null answer is ignored; otherwise loading
 * stops and the clients are cached and shown, or the message is toasted.
 */
package maincallbacks

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import app.ui.showToast

/**
 * The member's libraries: cached on the activity and shown in the client list sheet.
 */
class RegisteredClientsCallback(private val activity: MainActivity, private val variant: Int) : (ClientsRegisterResponseModel?) -> Unit {
    override fun invoke(result: ClientsRegisterResponseModel?) {
        if (result == null) return
        activity.hideLoading()
        // Null entries are dropped, and an empty list still opens the sheet.
        val clients = result.data?.clients?.filterNotNull()?.let { ArrayList(it) }
        if (clients != null) {
            activity.registeredClients = clients
            activity.showClientListSheet(clients)
        } else {
            result.message?.let { activity.showToast(it) }
        }
    }
}
