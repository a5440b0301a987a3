/*
 * Handles the login response for LoginActivity. Error code "004" shows a device choice dialog with
 * the member's non-null devices and UID, whatever the status. A true status with any other code
 * sets RESULT_OK, resets the stored prefix and the OTP reference and expiry, then lists registered
 * clients on the IO dispatcher. A false status with any other code shows the message if there is
 * one.
 */
package app.login

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.files.UserSessionPrefs
import app.ui.showToast
import com.telvatix.elibrary.android.features.login.LoginActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginResponseHandler(private val activity: LoginActivity) : (ResponseModel<*>?) -> Unit {

    override fun invoke(model: ResponseModel<*>?) {
        model ?: return

        if (model.status == true) {
            val errCode = model.errorCode
            if (errCode in arrayOf("004")) {
                (model.data as MemberDataModel?)?.devices?.let {
                    val uid = (model.data as MemberDataModel).memberUID
                    Navigator.showDeviceChoiceDialog(activity, it.filterNotNull(), uid)
                }
            } else {
                activity.setResult(Activity.RESULT_OK)
                UserSessionPrefs.putPrefString("pref_prefix", "null")
                UserSessionPrefs.setOtpReference(null)
                UserSessionPrefs.setOtpExpiry(0)

                // Launched in the view model's scope, so the coroutine is cancelled when that view
                // model is cleared, and it runs off the main thread.
                activity.loginViewModel.viewModelScope.launch(Dispatchers.IO) {
                    listRegisteredClients(activity.loginViewModel)
                }
            }
        } else {
            val errCode = model.errorCode
            if (errCode in arrayOf("004")) {
                (model.data as MemberDataModel?)?.devices?.let {
                    val uid = (model.data as MemberDataModel).memberUID
                    Navigator.showDeviceChoiceDialog(activity, it.filterNotNull(), uid)
                }
            } else {
                model.message?.let { activity.showToast(it) }
            }
        }
    }
}
