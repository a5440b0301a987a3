package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import session.prefs.SessionPrefs

/**
 * A refresh expiry that has passed: asks for a fresh token with the stored one.
 */
class RefreshTokenObserver(private val activity: MainActivity) : (Boolean?) -> Unit {
    override fun invoke(expired: Boolean?) {
        if (expired != true) return
        activity.mainVm.refreshToken(SessionPrefs.getPreference("pref_access_token"))
    }
}
