/*
 * Wipes the app's Room database on logout. It first asks AppDatabase.provider for an instance and
 * then reads AppDatabase.instance, so the wipe needs that call to leave a non-null instance
 * behind.
 */
package app.activity

import androidx.appcompat.app.AppCompatActivity
import app.database2.clearDatabase
import com.telvatix.elibrary.android.room.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun interface LogoutDataCleanup {
    operator fun invoke()
}

class LogoutDataCleanupImpl(
    val scope: CoroutineScope,
    val activity: AppCompatActivity,
) : LogoutDataCleanup {
    override fun invoke() {
        try {
            AppDatabase.provider.getInstance(activity.applicationContext, scope)
            // When instance is null, nothing is cleared and no error is reported.
            AppDatabase.instance?.let {
                // The wipe runs in a new IO scope, not in the given scope, so it is not cancelled
                // with the caller's scope and invoke returns before it finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    clearDatabase(it)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
