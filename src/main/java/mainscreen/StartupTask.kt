/*
 * A suspend task, run in a coroutine, that records one login through the statistics API.
 */
package mainscreen

import app.api.createStatisticsApi
import com.telvatix.elibrary.android.features.main.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Start-up work off the main thread: sends the login statistic.
 */
class StartupTask(private val variant: Int, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any failure, including one while creating the API, is printed and swallowed, so the
        // coroutine completes normally.
        try {
            createStatisticsApi().recordLogin()
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}
