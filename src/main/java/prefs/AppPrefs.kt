package prefs

import app.files.UserSessionPrefs

/**
 * App preferences the main screen reads besides those of UserSessionPrefs.
 */
object AppPrefs {
    /**
     * True when the library runs in school mode, that is when the session token says the library has its own
     * (private) store; the main screen then shows the school menu, whose store tab is that private store.
     */
    fun isSchoolMode(): Boolean = UserSessionPrefs.isUserSubscribed
}
