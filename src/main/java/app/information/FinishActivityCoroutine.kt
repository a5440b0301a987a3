/*
 * Opens the main screen through Navigator, then finishes this activity so it leaves the back
 * stack.
 */
package app.information

import app.activity.Navigator
import com.telvatix.elibrary.android.information.InformationActivity

internal suspend fun InformationActivity.FinishActivityCoroutine() {
    val activity = this
    Navigator.openMainWithClients(activity, null)
    finish()
}
