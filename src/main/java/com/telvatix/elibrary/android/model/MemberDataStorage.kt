package com.telvatix.elibrary.android.model

import activity.applyDarkTheme
import json.core.JsonParser
import session.prefs.SessionPrefs
import app.theme.ThemeLoader

/**
 * Saves session data from the member; a null token, theme or notification token is skipped.
 */
fun MemberDataModel.saveMemberData() {
    userToken?.let {
        // Example: "Bearer abc123" is stored as "abc123".
        SessionPrefs.saveAccessToken(it.replace("Bearer", "").trim())
    }

    // Defaults are applied before serializing, so the stored JSON includes them.
    client?.themes?.let {
        it.applyDefaultColors()
        val json = JsonParser().toJson(it)
        SessionPrefs.savePreference("pref_normal_theme_json", json)
    }

    applyDarkTheme(ThemeLoader.instance)

    // An empty notification token never overwrites a stored one.
    if (firebaseToken != null && firebaseToken.isNotEmpty()) {
        SessionPrefs.savePreference("pref_notification_token", firebaseToken)
    }

}
