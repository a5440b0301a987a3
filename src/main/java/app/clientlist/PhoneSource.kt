package app.clientlist

import app.ui.parseUserPayload
import session.prefs.SessionPrefs

/**
 * The member's phone number as the session knows it: the sign-in ID of the current token when the
 * member signed in with a phone number, else "".
 */
object PhoneSource {
    private val phonePattern = Regex("^\\+?[0-9]{9,15}$")

    fun phone(): String {
        val id = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.email ?: return ""
        return if (phonePattern.matches(id)) id else ""
    }
}
