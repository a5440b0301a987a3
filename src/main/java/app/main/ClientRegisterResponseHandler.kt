/*
 * Reacts to the list of registered clients: a true status with a client whose companyPrefix equals
 * clientPrefix starts registering that prefix, and the result of that registration goes to a
 * DeepLinkResponseHandler.
 */
package app.main

import androidx.lifecycle.viewModelScope
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClientRegisterResponseHandler(
    private val activity: MainActivity,
    private val isCheckIn: Boolean?,
    val clientPrefix: String,
    val libraryBranchUid: String?,
) : (ClientsRegisterResponseModel?) -> Unit {

    override fun invoke(resp: ClientsRegisterResponseModel?) {
        // A null response counts as a non-true status, and if it has no message nothing is shown.
        when (resp?.status) {
            true -> resp.data?.clients?.find { client ->
                client?.companyPrefix == clientPrefix
            }?.let {
                val clientRegisterVM = activity.mainVm
                val deepLinkResponseHandler = DeepLinkResponseHandler(activity, isCheckIn, libraryBranchUid, clientPrefix)
                // Registration runs on the IO dispatcher in the main view model's scope, so it is
                // cancelled when that view model is cleared.
                clientRegisterVM.viewModelScope.launch(Dispatchers.IO) {
                    clientRegisterVM.registerClient(clientPrefix, deepLinkResponseHandler)
                }
            } ?: run {
                // Reached when data is null, the client list is null, or no client has a matching
                // prefix.
                activity.showProcessingSheet()
            }

            else -> resp?.message?.let {
                activity.showToast(it)
            }
        }
    }
}
