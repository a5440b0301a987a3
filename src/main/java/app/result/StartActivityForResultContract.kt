/*
 * Launches an intent built by the caller without changing it. It hands back the result code and
 * the data intent wrapped in an ActivityResult, without interpreting either.
 */
package app.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResult

/**
 * An [ActivityResultContract] to start an activity for a result.
 */
class StartActivityForResultContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
