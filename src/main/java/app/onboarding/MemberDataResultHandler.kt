package app.onboarding

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * Result of the anonymous QR-code login (onboarding view model's memberData) and of the SSO token
 * login (login view model's memberRegisterResult): the member data is already saved, so success
 * opens the main screen; a failure drops the pending QR code and shows the message when there is one.
 */
class MemberDataResultHandler(
    private val activity: OnboardingActivity
) : (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(model: ResponseModel<MemberDataModel>?) {
        model ?: return
        if (model.status == true) {
            activity.pendingQrCode = null
            Navigator.openMainWithClients(activity, null)
        } else {
            activity.pendingQrCode = null
            model.message?.let { activity.showToast(it) }
        }
    }
}
