package account

import app.ui.parseUserPayload
import session.prefs.SessionPrefs

/** The library (client) the signed-in account belongs to, as its access token names it. */
object ClientInfo {
    /** The client's name, or null without a readable token. */
    fun getOrganizationName(): String? = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.clientName

    /** The client's logo address, or null without a readable token. */
    fun getOrganizationLogo(): String? = SessionPrefs.getAuthorizationHeader().parseUserPayload()?.clientLogo
}
