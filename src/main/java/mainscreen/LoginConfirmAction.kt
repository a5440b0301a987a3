package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Confirms a sign-in request: runs the login action.
 */
class LoginConfirmAction(private val activity: MainActivity, private val onLogin: () -> Unit) : () -> Unit {
    override fun invoke() {
        onLogin()
    }
}
