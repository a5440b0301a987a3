package app.result

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of a details screen opened from a list (a set's contents, a publisher's books) that
 * reloads nothing on return, so the result is only received.
 */
class ResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {}
}
