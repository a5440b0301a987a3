package app.login

import android.widget.EditText
import app.ui.showKeyboard
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun showKeyboardCoroutine(activity: SingleSignOnActivity, editText: EditText) {
    // delay suspends without blocking, so the caller's thread stays free during the wait.
    delay(200)
    // Showing the keyboard touches views, so it must run on the main thread whatever dispatcher
    // the caller uses.
    withContext(Dispatchers.Main) {
        activity.binding.apply {
            activity.showKeyboard(editText)
        }
    }
}

/**
 * [showKeyboardCoroutine] as a coroutine block that Java callers can launch: shows the keyboard
 * for [editText] after the search field was cleared and focused.
 */
class ShowKeyboardCoroutine(
    private val activity: SingleSignOnActivity,
    private val editText: EditText,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = showKeyboardCoroutine(activity, editText)
}
