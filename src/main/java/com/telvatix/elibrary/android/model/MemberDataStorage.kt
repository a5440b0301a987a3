/*
 * Saves a member data model's access token, client themes as JSON and non-empty notification token
 * into session preferences, skipping any null part, then applies the dark theme through the theme
 * loader.
 */
package com.telvatix.elibrary.android.model

import app.activity.applyDarkTheme
import com.google.gson.Gson
import session.prefs.SessionPrefs
import app.theme.ThemeLoader

fun MemberDataModel.saveMemberData() {
    userToken?.let {
        // Every "Bearer" is removed, then spaces are trimmed, so "Bearer abc" is stored as "abc".
        SessionPrefs.saveAccessToken(it.replace("Bearer", "").trim())
    }

    client?.themes?.let {
        // This runs before toJson, so any change it makes to the themes is in the saved JSON.
        it.applyDefaultColors()
        val json = Gson().toJson(it)
        SessionPrefs.savePreference("pref_normal_theme_json", json)
    }

    ThemeLoader.instance.applyDarkTheme()

    // An empty token is skipped, so a stored token is not overwritten.
    firebaseToken?.takeIf { it.isNotEmpty() }?.let {
        SessionPrefs.savePreference("pref_notification_token", it)
    }

}

/** The same save for callers that pass the member data as an argument. */
@JvmName("saveMemberDataOf")
fun saveMemberData(memberData: MemberDataModel) = memberData.saveMemberData()
