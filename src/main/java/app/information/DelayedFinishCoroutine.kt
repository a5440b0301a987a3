package app.information

import com.telvatix.elibrary.android.information.InformationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

// Waits briefly, then opens the main screen on the main thread and closes this one.
internal suspend fun InformationActivity.DelayedFinishCoroutine() {
    // This 1200 ms wait runs while the loading view set by the caller is visible.
    delay(1200)
    // Navigation and finish touch the activity, so they run on Main.
    withContext(Dispatchers.Main) {
        FinishActivityCoroutine()
    }
}
