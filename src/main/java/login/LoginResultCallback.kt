package login

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telvatix.elibrary.android.features.login.LoginActivity

/**
 * Result of the change-password screen opened from the forgot-password flow: once the new password
 * is set, the forgot-password page is closed so the member signs in with it on the login form.
 */
class LoginResultCallback(
    private val activity: LoginActivity
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK && activity.supportFragmentManager.backStackEntryCount > 0) {
            activity.supportFragmentManager.popBackStack()
        }
    }
}
