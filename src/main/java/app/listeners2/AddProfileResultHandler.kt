/*
 * Handles the result of adding a profile. On success it adds the first returned client's company
 * prefix to the saved terms-accepted list, opens the main screen with clients and finishes the
 * activity. On failure it toasts the server message.
 */
package app.listeners2

import com.telvatix.elibrary.android.features.register.AddProfileActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel
import app.activity.Navigator
import app.ui.showToast
import session.prefs.SessionPrefs

class AddProfileResultHandler(
    private val activity: AddProfileActivity
) : (ResponseModel<*>?) -> Unit {

    override fun invoke(response: ResponseModel<*>?) {
        if (response?.status == true) {
            // Loaded twice: the second copy is only checked, the first is extended and saved.
            val accepted = SessionPrefs.loadTermsAccepted().toMutableList<String?>()
            val termsAccepted = SessionPrefs.loadTermsAccepted()
            // This is null when the data or its clients are missing.
            val registeredPrefix = (response.data as MemberDataModel?)
                ?.clients?.get(0)?.companyPrefix
            // The add is skipped when the prefix is already saved, so a repeat registration does
            // not list it twice.
            if (registeredPrefix !in termsAccepted) {
                accepted.add(
                    (response.data as MemberDataModel?)
                        ?.clients?.get(0)?.companyPrefix
                )
            }
            // The list is written back even when nothing was added.
            SessionPrefs.saveTermsAccepted(accepted)
            Navigator.openMainWithClients(activity, null)
            activity.finish()
        } else {
            // A null response or a null message shows nothing.
            response?.message?.let {
                activity.showToast(it)
            }
        }
    }
}
