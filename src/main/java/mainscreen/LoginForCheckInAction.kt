package mainscreen

import android.content.Intent
import com.telvatix.elibrary.android.features.login.LoginActivity
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Opens the sign-in screen for a QR check-in; the QR code and prefix wait for the first location fix after it.
 */
class LoginForCheckInAction(
    private val activity: MainActivity,
    private val qrCode: String,
    private val clientPrefix: String?
) : () -> Unit {
    override fun invoke() {
        activity.pendingQrCode = qrCode
        activity.pendingClientPrefix = clientPrefix
        activity.loginResultLauncher.launch(Intent(activity, LoginActivity::class.java))
    }
}
