/*
 * Handles a registration response. On success it records the first client's companyPrefix in the
 * accepted-terms list, opens the main screen and finishes the activity. On failure it shows the
 * response message, if there is one.
 */
package app.listeners2

import com.telvatix.elibrary.android.features.register.RegisterNoLocationActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel
import app.activity.Navigator
import app.ui.showToast
import session.prefs.SessionPrefs

class RegisterNoLocationSuccessHandler(
    private val activity: RegisterNoLocationActivity
) : (ResponseModel<*>?) -> Unit {

    override fun invoke(response: ResponseModel<*>?) {
        if (response?.status == true) {
            val prefs = SessionPrefs.prefs
            val termsList = SessionPrefs.loadTermsAccepted().toMutableList<String?>()
            val companyPrefix = SessionPrefs.loadTermsAccepted()
            val memberData = response.data as MemberDataModel?
            val clientRegister = memberData?.clients?.get(0)
            val memberPrefix = clientRegister?.companyPrefix

            // The prefix is appended only when the saved list does not already hold it, so
            // repeated registrations keep one entry. A null prefix is appended too, unless null is
            // already present.
            if (!companyPrefix.contains(memberPrefix)) {
                val name = (response.data as MemberDataModel?)?.clients?.get(0)?.companyPrefix
                termsList.add(name)
            }

            SessionPrefs.saveTermsAccepted(termsList)
            Navigator.openMainWithClients(activity, null)
            activity.finish()

        } else {
            response?.message?.let { activity.showToast(it) }
        }
    }
}
