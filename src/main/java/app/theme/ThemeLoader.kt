/*
 * Saves a fixed light-theme palette as JSON in session preferences and then calls applyDarkTheme;
 * any exception is printed and ignored.
 */
package app.theme

import app.activity.applyDarkTheme
import session.prefs.SessionPrefs

class ThemeLoader {
    companion object {
        /**
         * One shared instance; the class holds no state.
         */
        val instance: ThemeLoader = ThemeLoader()
    }

    fun load() {
        try {
            // The values are stored as they stand; this method does not parse or check the JSON.
            val lightTheme = "{\n" +
                "        \"Primary\":\"#DF588A\",\n" +
                "        \n" +
                "        \"Disable\":\"#E0E0E0\",\n" +
                "        \"OnDisable\":\"#828282\",\n" +
                "        \n" +
                "        \"GREY1\":\"#1C1C1E\",\n" +
                "        \"GREY2\":\"#333333\",\n" +
                "        \"GREY3\":\"#4F4F4F\",\n" +
                "        \"GREY4\":\"#828282\",\n" +
                "        \"GREY5\":\"#BDBDBD\",\n" +
                "        \"GREY6\":\"#E0E0E0\",\n" +
                "        \"GREY7\":\"#F2F2F2\",\n" +
                "        \"GREY8\":\"#FFFFFF\",\n" +
                "        \n" +
                "        \"Title\":\"#012875\"\n" +
                "    }";
            // The preference is written before applyDarkTheme runs, so it is already in place
            // during that call.
            SessionPrefs.savePreference("pref_normal_theme_json", lightTheme)
            applyDarkTheme()
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
