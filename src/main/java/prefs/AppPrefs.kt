package prefs

import app.files.UserSessionPrefs

/**
 * App preferences the main screen reads besides those of UserSessionPrefs.
 */
object AppPrefs {
    /** True when the library runs in school mode; the main screen then shows the school menu. */
    fun isSchoolMode(): Boolean = UserSessionPrefs.getFlag("pref_school_mode")
}
