/*
 * After 200 ms, on the main thread, shows the keyboard for the search field. This happens only if
 * the fragment's activity is an AppCompatActivity that still exists and the fragment still has a
 * view.
 */
package app.listeners2

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.ui.showKeyboard
import com.telvatix.elibrary.android.features.register.RegisterFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ShowKeyboardDelayed(
    private val fragment: RegisterFragment,
    private val searchField: EditText?
) {
    suspend fun run() {
        delay(200)
        withContext(Dispatchers.Main) {
            (fragment.requireActivity() as? AppCompatActivity)?.let { activity ->
                // The view may be destroyed during the delay, and then binding would throw.
                if (!activity.isDestroyed && fragment.view != null) {
                    fragment.binding!!
                    // searchField must not be null at this point, or !! throws.
                    activity.showKeyboard(searchField!!)
                }
            }
        }
    }
}
