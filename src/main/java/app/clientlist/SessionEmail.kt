package app.clientlist

import app.ui.parseUserPayload
import session.prefs.SessionPrefs

/** The e-mail of the signed-in member from the session token; null without a session. */
val SessionPrefs.userEmail: String?
    get() = getAuthorizationHeader().parseUserPayload()?.email
