package mainscreen

import app.main.MainViewModel
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * Libraries that can be joined: cached, then shown in the client list sheet; the view model's list is cleared after.
 */
class ClientsRegisterObserver(private val activity: MainActivity, private val viewModel: MainViewModel) : (ClientsRegisterResponseModel?) -> Unit {
    override fun invoke(result: ClientsRegisterResponseModel?) {
        val clients = result?.data?.clients?.filterNotNull() ?: return
        activity.registeredClients = ArrayList(clients)
        activity.showClientListSheet(ArrayList(clients))
        viewModel.clearClientList()
    }
}
