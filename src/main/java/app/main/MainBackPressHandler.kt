package app.main

import android.os.Build
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import app.security.ToastState
import app.security.ToastStateCallback
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Back-button behavior for the main activity: a press shows a "press back again to exit"
 * toast; a press while that toast is still showing finishes the activity.
 */
internal class MainBackPressHandler(
    private val activity: MainActivity,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val exitAppName = activity.getString(R.string.app_name)
        val onDismissAction = MainFinishAction(activity)
        val message = activity.getString(R.string.press_back_again_to_exit, exitAppName)

        // From Android 11 the toast's view cannot be checked, so showing state is tracked through
        // a toast callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The toast is still showing, so this is the second press.
            if (ToastState.isToastShowing) {
                onDismissAction()
                return
            }
            // Initialize and set up the global dismiss callback if it doesn't exist
            if (ToastState.toastCallback == null) {
                ToastState.toastCallback = ToastStateCallback()
            }

            // Show the toast only if not already pending/showing
            if (ToastState.currentToast == null) {
                // One shared callback, created once above, serves every toast.
                val callback = ToastState.toastCallback ?: return
                // An empty message is replaced with a dash so the toast still has text.
                val duration = if (message.isEmpty()) "-" else message

                val toast = Toast.makeText(activity, duration, Toast.LENGTH_SHORT)
                // Attach the callback that tracks whether the toast is showing
                toast.addCallback(callback)
                toast.show()

                // While currentToast is non-null, later presses create no new toast.
                ToastState.currentToast = toast
            }
        } else {
            val existing = ToastState.currentToast
            // Second press: the earlier toast's view is still on screen, so the activity finishes.
            if (existing != null && existing.view?.isShown == true) {
                onDismissAction()
            } else {
                ToastState.currentToast = activity.showToast(message)
            }
        }
    }

    class MainFinishAction(private val c: MainActivity) : () -> Unit {

        override fun invoke() {
            c.finish()
        }
    }
}
