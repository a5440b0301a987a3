package app.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of the details screen opened from a set's contents: the set screen reloads nothing on
 * return, so the result is only received.
 */
class ResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {}
}
