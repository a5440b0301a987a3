package app.clientlist

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.ui.showKeyboard
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun setEventCoroutine(
    switchProfileBottomSheet: SwitchProfileBottomSheet,
    searchInput: EditText,
) {
    // Waits 200 ms, then switches to the main thread, because the keyboard and views are touched
    // only there.
    delay(200) // 200 ms delay
    withContext(Dispatchers.Main) {
        val activity = switchProfileBottomSheet.requireActivity() as? AppCompatActivity
        // The keyboard is skipped if the host is not an AppCompatActivity or was destroyed during
        // the delay.
        if (activity != null && !activity.isDestroyed) {
            switchProfileBottomSheet.binding.let {
                activity.showKeyboard(
                    searchInput,
                )
            }
        }
    }
}

/**
 * [setEventCoroutine] as a coroutine block that Java callers can launch: shows the keyboard for
 * [searchInput] once the sheet's field has been cleared and focused.
 */
class SetEventCoroutine(
    private val switchProfileBottomSheet: SwitchProfileBottomSheet,
    private val searchInput: EditText,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = setEventCoroutine(switchProfileBottomSheet, searchInput)
}
