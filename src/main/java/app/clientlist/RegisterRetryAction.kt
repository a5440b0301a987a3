package app.clientlist

import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel.ClientRegister

/** Registers the picked client again from the client list sheet, without a staff id. */
class RegisterRetryAction(
    private val sheet: ClientListBottomSheet,
    private val client: ClientRegister?
) : () -> Unit {
    override fun invoke() {
        sheet.registerClient(client, null)
    }
}
