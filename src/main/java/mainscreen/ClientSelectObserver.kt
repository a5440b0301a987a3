package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * A library picked in the client list: the main screen switches to it (the token answer then
 * restarts the screen).
 */
class ClientSelectObserver(private val activity: MainActivity) : (ClientsRegisterResponseModel.ClientRegister?) -> Unit {
    override fun invoke(client: ClientsRegisterResponseModel.ClientRegister?) {
        val clientUid = client?.clientId ?: return
        activity.mainVm.switchClient(clientUid, null)
    }
}
