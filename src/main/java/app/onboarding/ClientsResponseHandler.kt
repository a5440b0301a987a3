/*
 * Handles a clients register response on the onboarding screen: on success it passes the clients
 * to openSingleSignOnClients, otherwise it shows the server message as a toast.
 */
package app.onboarding

import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel
import app.ui.showToast

class ClientsResponseHandler(
    val activity: OnboardingActivity
) : (Any?) -> Unit {

    override operator fun invoke(p1: Any?) {
        // A null response is ignored, a null status counts as failure, and a failure without a
        // message shows nothing.
        val model = p1 as ClientsRegisterResponseModel?
        if (model != null) {
            if (model.status == true) {
                val data = model.data
                // Null entries are dropped, but a missing data or clients list passes null rather
                // than an empty list.
                this.activity.openSingleSignOnClients(data?.clients?.filterNotNull())
            } else {
                val message: String? = model.message
                if (message != null) {
                    this.activity.showToast(message)
                }
            }
        }
    }
}
