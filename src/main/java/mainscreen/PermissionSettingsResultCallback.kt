package mainscreen

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Return from the app's permission settings; the permission is read again when next needed.
 */
class PermissionSettingsResultCallback : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {}
}
