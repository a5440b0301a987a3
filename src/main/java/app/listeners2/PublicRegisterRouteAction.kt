/*
 * Action that, when invoked, requests an OTP for its stored text through
 * PublicRegisterActivity.requestOtp.
 */
package app.listeners2

import com.telvatix.elibrary.android.features.register.PublicRegisterActivity

class PublicRegisterRouteAction(
    private val activity: PublicRegisterActivity,
    private val text: String
) : () -> Unit {
    override fun invoke() {
        PublicRegisterActivity.requestOtp(activity, text)
    }
}
