package com.telvatix.elibrary.android.features.books

import app.files.UserSessionPrefs
import session.prefs.SessionPrefs

/** The signed-in member's access token; empty for a guest. */
fun UserSessionPrefs.getToken(): String = SessionPrefs.getAccessToken()
