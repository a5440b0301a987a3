/*
 * Handles a client-registration response on the login screen: a null response is ignored, a true
 * status shows its clients, and otherwise its message appears when one exists.
 */
package app.login

import app.ui.showMessage
import com.telvatix.elibrary.android.features.login.LoginFragment
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

class ClientsRegisterCallback(val loginActivity: LoginFragment) : (Any?)
-> Unit {
    override fun invoke(p1: Any?) {
        p1 as ClientsRegisterResponseModel?
        if (p1 == null) return
        if (p1.status == true) {
            loginActivity.showClients(p1.data?.clients)
        } else {
            loginActivity.showMessage(p1.message ?: return)
        }
    }
}
