/*
 * Finishes the SsoLoginWebViewActivity with RESULT_OK and returns the client info, sign-on token,
 * code and PDPA flag as extras under fixed keys. The receiving side must read the same key
 * strings.
 */
package app.login

import android.app.Activity
import android.content.Intent
import com.telvatix.elibrary.android.features.login.SsoLoginWebViewActivity

class SsoResultCoroutine(
    private val clientInfo: String?,
    private val ssoToken: String?,
    private val code: String?,
    private val pdpaAccepted: Boolean?,
    private val activity: SsoLoginWebViewActivity
) {
    fun sendResult() {
        val intent = Intent().apply {
            putExtra("client-return-client-info", clientInfo)
            putExtra("client-return-sso-token", ssoToken)
            putExtra("client-return-code", code)
            putExtra("client-return-pdpa", pdpaAccepted)
        }

        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
