/*
 * Runs once per process start to register the application with the shared context holder and name
 * the stream settings preferences. It then performs two one-shot migrations, each guarded by a
 * boolean flag in its own preferences store. The first copies an old access token into
 * SessionPrefs, and the second builds a theme JSON from individually stored colors. Each migration
 * sits in its own try block, so a failure is printed and neither stops the other nor app startup.
 */
package com.telvatix.elibrary.android

import android.app.Application
import android.util.Log
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.MemberDataModel
import session.prefs.SessionPrefs
import session.prefs.AppContextHolder
import app.files.MigrationV118Prefs
import app.files.MigrationV194Prefs
import app.files.UserSessionPrefs
import stream.settings.StreamViewPrefs
import app.theme.ThemeLoader

class ElibraryApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Done before any of the preference access that follows.
        AppContextHolder.setter.setApplication(this)
        StreamViewPrefs.prefix = "hti.cu.elibrary.android"
        // The prefix was just set, so this logs
        // "hti.cu.elibrary.android-stream-view-settings-preference". Only a null prefix would log
        // the bare suffix.
        Log.i(StreamViewPrefs::class.java.simpleName,
            "-> streaming pref name: ${StreamViewPrefs.prefix?.plus("-stream-view-settings-preference")
                ?: "stream-view-settings-preference"}")
        // migrate sharedPreference access token
        try {
            MigrationV194Prefs.migrationV194Prefs.let {
                val keyKopyTokenVersion = "copy-token-version1.9.4"
                // A missing flag reads as false, so the copy runs until the flag is first saved.
                val isCopied = it.getBoolean(keyKopyTokenVersion, false)
                if (!isCopied) {
                    // get access token from old token
                    val oldAccessToken = UserSessionPrefs.getPrefString("pref_access_token")
                    // save access token in new token if not empty
                    if (oldAccessToken.trim().isNotEmpty()) {
                        SessionPrefs.saveAccessToken(oldAccessToken)
                    }
                    it.edit().putBoolean(keyKopyTokenVersion, true).apply()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // migrate the stored theme colors into the normal theme JSON
        try {
            MigrationV118Prefs.migrationV118Prefs.let {
                val keyApp118Migrated = "app-v1.18.0-migrated"
                val isApp118Migrated = it.getBoolean(keyApp118Migrated, false)
                // Every step up to the flag write sits inside the try block. An exception before
                // that write leaves the flag false, so the migration runs again on the next
                // launch.
                if (!isApp118Migrated) {
                    val jsonParser = Gson()
                    val themeBean = MemberDataModel.Themes()
                        .apply {
                            primaryVariant = SessionPrefs.getPreference("pref_color_primary_variant")
                            onPrimary = SessionPrefs.getPreference("pref_color_on_primary")
                            primary = SessionPrefs.getPreference("pref_color_primary")
                            secondaryVariant = SessionPrefs.getPreference("pref_color_secondary_variant")
                            onSecondary = SessionPrefs.getPreference("pref_color_on_secondary")
                            secondary = SessionPrefs.getPreference("pref_color_secondary")
                            onBackground = SessionPrefs.getPreference("pref_color_on_background")
                            background = SessionPrefs.getPreference("pref_color_background")
                            onSurface = SessionPrefs.getPreference("pref_color_on_surface")
                            surface = SessionPrefs.getPreference("pref_color_surface")
                            onError = SessionPrefs.getPreference("pref_color_on_error")
                            error = SessionPrefs.getPreference("pref_color_error")
                            title = SessionPrefs.getPreference("pref_color_title")
                            body = SessionPrefs.getPreference("pref_color_body")
                            // Called after all fourteen stored colors have been read into the
                            // bean.
                            applyDefaultColors()
                        }
                    ThemeLoader.instance.load()
                    val themeJson = jsonParser.toJson(themeBean)
                    // Saved before the flag, so the flag is set only once the JSON is stored.
                    SessionPrefs.savePreference("pref_normal_theme_json", themeJson)
                    it.edit().putBoolean(keyApp118Migrated, true).apply()
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
