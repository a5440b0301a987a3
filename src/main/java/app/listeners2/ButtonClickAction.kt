package app.listeners2

import android.view.View
import app.activity.Navigator
import app.files.UserSessionPrefs
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity

/**
 * Tap on one of the register screen's single sign-on images (kind 0 the primary, any other the
 * secondary). While that image is switched on for the chosen client, the single sign-on screen
 * opens with the clients that carry the chosen prefix; otherwise the tap does nothing.
 */
class ButtonClickAction(
    private val activity: PublicRegisterActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val enabled = if (kind == 0) UserSessionPrefs.primarySsoEnabled else UserSessionPrefs.secondarySsoEnabled
        if (!enabled) return
        val prefix = activity.companyPrefix ?: return
        val clients = (activity.publicClients.orEmpty() + activity.nonPublicClients.orEmpty())
            .filter { it.companyPrefix == prefix || it.clientId == prefix }
        Navigator.openSingleSignOn(activity, ArrayList(clients))
    }
}
