package app.ui

import session.prefs.SessionPrefs

/**
 * Whether a member is signed in: a session token is stored and it is not an anonymous session.
 */
object UserSessionPrefsHolder {
    @JvmStatic
    fun isLoggedIn(): Boolean =
        SessionPrefs.getPreference("pref_access_token").isNotEmpty() && !SessionPrefs.isAnonymousUser()
}
