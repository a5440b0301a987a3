package app.login

import android.widget.EditText
import app.ui.showKeyboard
import com.telvatix.elibrary.android.features.login.SingleSignOnActivity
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
