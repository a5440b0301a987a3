package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Keeps the processing sheet up for a moment, then closes it.
 */
class ProcessingSheetTask(
    private val activity: MainActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500L)
        activity.bottomSheetDialog?.dismiss()
        activity.bottomSheetDialog = null
    }
}
