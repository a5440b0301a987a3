package app.scanner

import com.telvatix.elibrary.android.features.scanner.ScannerActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Coroutine behind the scanner's progress sheet, which the user cannot close. A successful
 * check-in finishes the activity; if it is still open after [TIMEOUT_MS] (a failed request only
 * shows a toast), the sheet is closed and scanning resumes.
 */
class ProgressTask(
    private val activity: ScannerActivity,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(TIMEOUT_MS)
        if (!activity.isFinishing) {
            activity.progressSheet?.dismiss()
            activity.progressSheet = null
            activity.scanPaused = false
        }
    }

    companion object {
        const val TIMEOUT_MS = 15_000L
    }
}
