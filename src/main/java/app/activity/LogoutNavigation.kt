/*
 * Logs out on the device side: it deletes all files on the IO dispatcher, logs whether that
 * worked, and then restarts the app at OnboardingActivity.
 */
package app.activity

import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.files.DeleteAllFilesCoroutine
import app.files.FileUtils
import com.telvatix.elibrary.android.features.onboarding.OnboardingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

interface LogoutNavigation {
    /**
     * This suspends, so it must be called from a coroutine.
     */
    suspend operator fun invoke(scope: CoroutineScope)
}

class LogoutNavigationImpl(val activity: AppCompatActivity) : LogoutNavigation {
    override suspend fun invoke(scope: CoroutineScope) {
        // The passed scope only supplies the log tag, which is its class's simple name.
        scope.javaClass.simpleName.let { scopeName ->
            FileUtils.context.let { context ->
                CoroutineScope(Dispatchers.IO).async {
                    DeleteAllFilesCoroutine().invoke()
                }.let {
                    // Awaiting here suspends invoke until deletion is done, so navigation never
                    // starts while files are still being removed.
                    if (it.await()) "-> delete all file" else "-> Failed to delete all file"
                }.let {
                    Log.i(scopeName, it)
                }
            }
        }

        Intent(activity, OnboardingActivity::class.java).apply {
            // NEW_TASK together with CLEAR_TASK drops every activity in the old task, so Back
            // cannot return to a logged-in screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }.let {
            activity.startActivity(it)
            // Finishing the calling activity as well stops it from staying alive after the task is
            // replaced.
            activity.finish()
        }
    }
}
