/*
 * Handles an add-license response as a function value: success shows a fixed confirmation toast,
 * while failure may force a logout and then shows the server's message.
 */
package app.main

import android.widget.Toast
import app.rental.LocationDialogs
import app.ui.isBlockedPrefix
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel

@Suppress("unused_parameter")
class AddLicenseResultHandler(private val activity: MainActivity) :
	(AddLicenseResponseModel?) -> Unit {
	override fun invoke(responseModel: AddLicenseResponseModel?) {
		// A null response counts as a failure but shows nothing, because every step in the failure
		// branch is null-guarded.
		if (responseModel?.status == true) {
			val license = responseModel.data?.license
			Toast.makeText(activity, R.string.license_registration_success, Toast.LENGTH_SHORT).show()
		} else {
			if (responseModel?.errorCode?.isBlockedPrefix() == true) {
				LocationDialogs.showForcedLogoutDialog(activity, MainActivityShowAction(activity))
			}

			responseModel?.message?.also {
				activity.showToast(it)
			}
		}
	}
}
