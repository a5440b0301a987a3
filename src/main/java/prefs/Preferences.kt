package prefs

import session.prefs.SessionPrefs

/** Session preferences read by the kiosk's QR page. */
object Preferences {
    /** The company prefix of the signed-in account's client, or null without a readable token. */
    fun getOrganizationPrefix(): String? = SessionPrefs.getUserId()

    /** The stored preference [key], "" when unset. */
    fun getString(key: String): String = SessionPrefs.getPreference(key)
}
