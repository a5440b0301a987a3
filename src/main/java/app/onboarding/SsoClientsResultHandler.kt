package app.onboarding

import app.ui.showToast
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.model.response.ClientsRegisterResponseModel

/**
 * The sign-in view model's SSO client list (clientsRegisterRetryResult) on the onboarding screen:
 * success opens the single-sign-on client list; a failure shows the message when there is one.
 */
class SsoClientsResultHandler(
    private val activity: OnboardingActivity
) : (ClientsRegisterResponseModel?) -> Unit {
    override fun invoke(model: ClientsRegisterResponseModel?) {
        model ?: return
        if (model.status == true) {
            activity.openSingleSignOnClients(model.data?.clients?.filterNotNull())
        } else {
            model.message?.let { activity.showToast(it) }
        }
    }
}
