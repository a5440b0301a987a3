package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * A refresh expiry that has passed: asks for a fresh token for the current library (the request sends the stored
 * token as its authorisation; its one argument is a library prefix, none here).
 */
class RefreshTokenObserver(private val activity: MainActivity) : (Boolean?) -> Unit {
    override fun invoke(expired: Boolean?) {
        if (expired != true) return
        activity.mainVm.refreshToken()
    }
}
