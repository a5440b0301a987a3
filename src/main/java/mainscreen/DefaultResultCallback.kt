package mainscreen

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Results of screens opened from the main screen that need no handling.
 */
class DefaultResultCallback(private val variant: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {}
}
