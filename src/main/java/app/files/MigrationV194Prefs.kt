/*
 * Opens this migration's private package-scoped store when the object is first touched, using
 * SessionPrefs' app context.
 */
package app.files

import android.content.Context
import android.content.SharedPreferences
import session.prefs.SessionPrefs

object MigrationV194Prefs {
    val migrationV194Prefs: SharedPreferences = run {
        val ctx = SessionPrefs.getAppContext()
        ctx.getSharedPreferences("${ctx.packageName}.app-migration-v1.9.4", Context.MODE_PRIVATE)
    }
}
