/*
 * Opens the private dynamic-links-pref store on first access, so the app context must be available
 * by then.
 */
package app.files

import android.content.Context
import android.content.SharedPreferences
import session.prefs.SessionPrefs

object DynamicLinksPrefs {
    val prefs: SharedPreferences by lazy {
        SessionPrefs.getAppContext().getSharedPreferences("dynamic-links-pref", Context.MODE_PRIVATE)
    }
}
