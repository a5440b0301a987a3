/*
 * When invoked, stores the given client in the view model's selectedClient. Assigning
 * LiveData.value requires the main thread.
 */
package app.clientlist

import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

class SetSelectedClientAction(
    private val viewModel: ClientListViewModel,
    private val clientRegister: ClientsRegisterResponseModel.ClientRegister
) : (() -> Unit) {
    override fun invoke() {
        viewModel.selectedClient.value = clientRegister
    }

}
