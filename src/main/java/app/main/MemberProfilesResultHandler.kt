package app.main

import app.rental.LocationDialogs
import app.ui.isBlockedPrefix
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.GetMemberProfilesResponseModel

/**
 * Shows the forced logout dialog when the member profiles response carries a blocked error code.
 */
internal class MemberProfilesResultHandler(
    private val target: MainActivity,
) : (GetMemberProfilesResponseModel?) -> Unit {

    override fun invoke(result: GetMemberProfilesResponseModel?) {
        // A null response is ignored and no dialog appears.
        result ?: return
        val errorCode = result.errorCode
        if (errorCode?.isBlockedPrefix() == true) {
            // The dialog's action resets app data.
            LocationDialogs.showForcedLogoutDialog(target, MainActivityShowAction(target))
        }
    }
}
