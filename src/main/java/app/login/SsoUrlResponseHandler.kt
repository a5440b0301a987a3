/*
 * Turns the sign-on URL response into a launch of SsoLoginWebViewActivity through the activity's
 * ssoResultLauncher, passing both URLs as extras. A null model does nothing, and a failed status
 * shows the server message as a toast if there is one.
 */
package app.login

import android.content.Intent
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity
import com.telvatix.elibrary.android.features.login.SsoLoginWebViewActivity
import com.telvatix.elibrary.android.model.response.GetSsoUrlResponseModel

class SsoUrlResponseHandler(private val activity: SingleSignOnActivity) :
    (GetSsoUrlResponseModel?) -> Unit {
    override fun invoke(model: GetSsoUrlResponseModel?) {
        model?.let {
            if (it.status == true) {
                val clientName = it.clientName
                val redirectUrl = it.data?.redirectUrl
                val ssoUrl = it.data?.ssoUrl
                // Both URLs are required. If either is missing, the user sees the verification
                // failure text formatted with the client name instead.
                if (ssoUrl != null && redirectUrl != null) {
                    val intent = Intent(activity, SsoLoginWebViewActivity::class.java).apply {
                        putExtra("client-sso-url", ssoUrl)
                        putExtra("client-redirect-url", redirectUrl)
                    }
                    activity.ssoResultLauncher.launch(intent)
                } else {
                    activity.showToast(activity.getString(R.string.failed_to_verify_client, clientName))
                }
            } else {
                it.message?.let { msg ->
                    activity.showToast(msg)
                }
            }
        }
    }
}
