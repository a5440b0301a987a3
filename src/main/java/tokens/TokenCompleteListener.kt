package tokens

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import session.prefs.SessionPrefs

/**
 * Keeps the push-messaging token that FirebaseMessaging hands out, under the preference that the
 * sign-in requests send as notificationToken. A failed task keeps the stored token.
 */
class TokenCompleteListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            task.exception?.printStackTrace()
            return
        }
        val token = task.result ?: return
        SessionPrefs.savePreference("pref_notification_token", token)
    }
}
