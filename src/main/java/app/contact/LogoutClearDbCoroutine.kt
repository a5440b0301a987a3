/*
 * Gets the app database instance for the activity's application context, then starts a separate IO
 * coroutine that clears the current instance, returning without waiting for the clearing to
 * finish.
 */
package app.contact

import com.telvatix.elibrary.android.features.contact.ContactActivity
import com.telvatix.elibrary.android.room.AppDatabase
import app.database2.clearDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.logoutClearDbCoroutine(
    activity: ContactActivity,
) {
    AppDatabase.provider.getInstance(activity.applicationContext, this).also {
        // Clear the open database in the background
        AppDatabase.instance?.let { db ->
            CoroutineScope(Dispatchers.IO).launch { clearDatabase(db) }
        }
    }
}
