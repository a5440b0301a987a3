package maincallbacks

import app.main.MainActivityActionLambda
import app.rental.LocationDialogs
import app.ui.isBlockedPrefix
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.StatusResponseModel

/**
 * The member status: a blocked error code signs the member out with the forced-logout dialog.
 */
class MemberStatusCallback(private val activity: MainActivity, private val variant: Int) : (StatusResponseModel?) -> Unit {
    override fun invoke(status: StatusResponseModel?) {
        val code = status?.errorCode ?: return
        if (code.isBlockedPrefix()) {
            LocationDialogs.showForcedLogoutDialog(activity, MainActivityActionLambda(activity))
        }
    }
}
