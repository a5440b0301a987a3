package mainscreen

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Return from the sign-in screen: a successful sign-in restarts the main screen.
 */
class LoginResultCallback(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.restartMain(false)
    }
}
