/*
 * Handles the sign-on registration response for SingleSignOnActivity, and a null response is
 * ignored. The ERROR_MAX_REACHED code leads to the device choice dialog whatever the status. Any
 * other success records the first client's prefix as terms-accepted and opens the main screen with
 * the clients. Any other failure shows the server message as a toast.
 */
package app.login

import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel
import session.prefs.SessionPrefs

class SsoResponseHandler(private val activity: SingleSignOnActivity) :
    (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(response: ResponseModel<MemberDataModel>?) {
        if (response == null) return

        if (response.status == true) {
            if (response.errorCode in arrayOf(ERROR_MAX_REACHED)) {
                handleMaxReached(response)
            } else {
                handleSuccessRegistration(response)
            }
        } else {
            if (response.errorCode in arrayOf(ERROR_MAX_REACHED)) {
                handleMaxReached(response)
            } else {
                val message = response.message
                message?.let {
                    activity.showToast(it)
                }
            }

        }
    }

    // Adds the first client's company prefix unless it is already in the current list
    private fun MutableList<String?>.putAccepted(current: List<String?>, model: MemberDataModel?) {
        val code = model?.clients?.firstOrNull()?.companyPrefix
        if (!current.contains(code)) {
            add(code)
        }
    }

    private fun handleSuccessRegistration(response: ResponseModel<MemberDataModel>) {
        // Both lists come from the same stored value, and checking against the fresh copy keeps
        // prefixes unique. Stored ["A"] plus prefix "B" saves ["A", "B"], while prefix "A" saves
        // the list unchanged.
        val accepted = SessionPrefs.loadTermsAccepted().toMutableList<String?>()
        val newAccepted = SessionPrefs.loadTermsAccepted()
        accepted.putAccepted(newAccepted, response.data)
        SessionPrefs.saveTermsAccepted(accepted)
        val clients = response.data?.clients
        Navigator.openMainWithClients(activity, clients)
    }

    private fun handleMaxReached(response: ResponseModel<MemberDataModel>) {
        // With no device list, nothing happens. Null entries are dropped, and data is non-null
        // here because devices was read from it.
        response.data?.devices?.let {
            val memberUid = response.data!!.memberUID
            Navigator.showDeviceChoiceDialog(activity, it.filterNotNull(), memberUid)
        }
    }

    companion object {
        private const val ERROR_MAX_REACHED = "004"
    }
}
