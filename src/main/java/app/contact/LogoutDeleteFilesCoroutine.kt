/*
 * Deletes all stored files on an IO coroutine and waits for the outcome, logs whether it worked,
 * saves the activity's search text as the access token when present, then opens the main screen.
 */
package app.contact

import app.activity.Navigator
import android.util.Log
import com.telvatix.elibrary.android.features.contact.ContactActivity
import app.files.DeleteAllFilesCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import session.prefs.SessionPrefs

private const val TAG = "ContactActivity"

suspend fun logoutDeleteFilesCoroutine(
    activity: ContactActivity,
) {
    val result = CoroutineScope(Dispatchers.IO).async {
        DeleteAllFilesCoroutine().invoke()
    }.await()

    if (result) Log.i(TAG, "-> delete all file")
    else Log.i(TAG, "-> Failed to delete all file")

    val searchText = activity.searchText
    searchText?.let { SessionPrefs.saveAccessToken(it) }

    Navigator.openMainWithClients(activity, null)
}
