package messaging

import app.files.PostFirebaseTokenCoroutine
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import session.prefs.SessionPrefs

/**
 * Receives the push token at start-up, stores it and registers it with the backend.
 */
class TokenCompleteListener : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        val token = task.result ?: return
        SessionPrefs.savePreference("pref_notification_token", token)
        CoroutineScope(Dispatchers.IO).launch { PostFirebaseTokenCoroutine().invoke() }
    }
}
