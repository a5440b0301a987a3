/*
 * Opens a private store named from the package name plus ".in-app-review", once, when the object
 * is first touched.
 */
package app.files

import android.content.Context
import android.content.SharedPreferences
import session.prefs.SessionPrefs

object InAppReviewPrefs {
    val inAppReviewPrefs: SharedPreferences = run {

        val ctx = SessionPrefs.getAppContext()
        ctx.getSharedPreferences("${ctx.packageName}.in-app-review", Context.MODE_PRIVATE)
    }
}
