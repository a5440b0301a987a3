/*
 * Builds a dark color theme and stores it as JSON in SessionPrefs under "pref_dark_theme_json".
 * The base colors come from a fixed JSON literal, and primary and secondary are taken from the
 * normal theme saved under "pref_normal_theme_json" when that theme parses.
 */
package app.activity

import app.theme.ThemeLoader
import com.google.gson.Gson
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ColorThemeModel
import session.prefs.SessionPrefs

fun ThemeLoader.applyDarkTheme() {
    try {
        val commDir = SessionPrefs.prefs
        // If the normal-theme preference is missing, Gson returns null for a null string, so the
        // dark theme keeps whatever primary and secondary the literal gives it.
        val mainTheme = Gson().fromJson(
            SessionPrefs.getPreference("pref_normal_theme_json"),
            ColorThemeModel::class.java
        )
        val darkTheme = Gson().fromJson("""{
        "PrimaryVariant":"#DF588A",
        
        "Disable":"#E0E0E0",
        "OnDisable":"#828282",
        
        "GREY1":"#FFFFFF",
        "GREY2":"#F2F2F2",
        "GREY3":"#E0E0E0",
        "GREY4":"#BDBDBD",
        "GREY5":"#828282",
        "GREY6":"#4F4F4F",
        "GREY7":"#333333",
        "GREY8":"#1C1C1E",
        
        "Title":"#F2F2F2"
    }""", MemberDataModel.Themes::class.java)
        darkTheme?.let {
            // Each color is copied only when it is non-null, so a normal theme with just one of
            // the two colors still passes that one on.
            mainTheme?.let {
                mainTheme?.primary?.let { darkTheme.primary = it }
            }
            mainTheme?.let {
                mainTheme?.secondary?.let { darkTheme.secondary = it }
            }
            // Title always ends up equal to the GREY2 value, whatever the literal sets for Title.
            darkTheme.title = darkTheme.grey2
            darkTheme.let { mThemes ->
                val json = Gson().toJson(mThemes)
                SessionPrefs.savePreference("pref_dark_theme_json", json)
            }
        }
    }catch (e:Throwable){
        // On any exception nothing is saved, and any dark theme stored earlier stays as it was.
        e.printStackTrace()
    }
}
