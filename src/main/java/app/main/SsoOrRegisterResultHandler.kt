/*
 * Routes a response to one of two branches chosen by kind, casting both the data and the target
 * activity to the types that branch expects.
 */
package app.main

import android.app.Activity
import app.activity.Navigator
import app.dialog3.ThemeActivity
import app.ui.isBlockedPrefix
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.RegisterActivity
import com.telvatix.elibrary.android.model.response.GetSsoUrlResponseModel
import com.telvatix.utilities.android.models.ResponseModel

/**
 * Shared handler for two "check response model, show toast" patterns:
 *   kind=0 → GetSsoUrlResponseModel + MainActivity (blocked → reset app data, else toast)
 *   kind=1 → any ResponseModel (status true → set result, navigate to main and finish, else toast)
 */
internal class SsoOrRegisterResultHandler(
    private val kind: Int,
    private val target: ThemeActivity,
) : (Any?) -> Unit {

    override fun invoke(data: Any?) {
        val responseModel = data

        // Any kind other than 0 takes the register branch.
        when (kind) {
            0 -> {
                // SSO → MainActivity
                val model = responseModel as GetSsoUrlResponseModel?
                if (model?.status != true) {
                    // A null model or a null error code counts as not blocked, so it falls to the
                    // toast path.
                    val isBlocked = model?.errorCode?.isBlockedPrefix() ?: false
                    // The cast throws ClassCastException if the target is not a MainActivity.
                    val activity = target as MainActivity
                    if (isBlocked) {
                        Navigator.resetAppData(activity)
                    } else {
                        model?.message?.let { activity.showToast(it) }
                    }
                }
            }
            else -> {
                // Register → RegisterActivity
                val model = responseModel as ResponseModel<*>?
                val isSuccess = model?.status == true
                val activity = target as RegisterActivity
                if (isSuccess) {
                    // The result is set before finishing so the activity that started registration
                    // receives RESULT_OK.
                    activity.setResult(Activity.RESULT_OK)
                    Navigator.openMainWithClients(activity, null)
                    activity.finish()
                } else {
                    // A failed or null response with no message shows nothing.
                    model?.message?.let { activity.showToast(it) }
                }
            }
        }
    }
}
