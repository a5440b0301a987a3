/*
 * Launches an IntentSenderRequest by wrapping it as an extra in an intent that carries the
 * androidx intent-sender action. It returns the result code and data unchanged as an
 * ActivityResult.
 */
package app.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest

/**
 * An [ActivityResultContract] to start an intent sender for a result.
 */
class StartIntentSenderForResultContract : ActivityResultContract<IntentSenderRequest, ActivityResult>() {
    override fun createIntent(context: Context, input: IntentSenderRequest): Intent {
        // Both strings are the androidx keys for an intent-sender request, so the launcher reads
        // the request back from this extra.
        return Intent(
            "androidx.activity.result.contract.action.INTENT_SENDER_REQUEST"
        ).putExtra(
            "androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST",
            input
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
