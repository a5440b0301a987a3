/*
 * Handles the single sign-on logout URL response. A success with a non-empty URL launches the
 * logout web view through profileLauncher, with the URL and redirect URL as extras; otherwise the
 * message is shown. Either way, the value is cleared.
 */
package settings

import android.content.Intent
import androidx.lifecycle.Observer
import app.ui.showMessage
import com.telvatix.elibrary.android.features.SsoLogoutWebViewActivity
import com.telvatix.elibrary.android.model.response.GetSsoUrlResponseModel

/** The library's single sign-on logout page arrived: it is opened in the SSO logout web view. */
class ViewHelper(private val fragment: SettingsFragment) : Observer<GetSsoUrlResponseModel?> {
    override fun onChanged(value: GetSsoUrlResponseModel?) {
        val response = value ?: return
        val url = response.data?.ssoUrl
        // An empty URL counts as a failure, so the web view never opens with nothing to load.
        if (response.status == true && !url.isNullOrEmpty()) {
            val intent = Intent(fragment.requireContext(), SsoLogoutWebViewActivity::class.java)
            intent.putExtra("client-sso-logout-url", url)
            intent.putExtra("client-redirect-url", response.data?.redirectUrl)
            fragment.profileLauncher.launch(intent)
        } else {
            response.message?.let { fragment.showMessage(it) }
        }
        // Cleared so each response opens the page at most once.
        fragment.settingsVm.ssoUrl.value = null
    }
}
