/*
 * Handles the member-information update result. On success with a user token, the token replaces
 * the stored access token and a fixed confirmation toast appears. A failed non-null response shows
 * its message instead, and the keyboard is hidden afterwards whatever the outcome.
 */
package app.information

import app.ui.hideKeyboard
import app.ui.showToast
import com.telvatix.elibrary.android.information.InformationActivity
import com.telvatix.elibrary.android.model.response.UpdateMemberInformationResponseModel
import session.prefs.SessionPrefs

internal class InformationUpdateHandler(
    private val activity: InformationActivity,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val it = p1 as UpdateMemberInformationResponseModel?
        val activity = this.activity
        if (it?.status == true) {
            val data = it.data
            data?.userToken?.let { token ->
                SessionPrefs.saveAccessToken(token)
                activity.showToast("อัปเดตข้อมูลเรียบร้อย")
            }
        } else if (it != null) {
            it.message?.let { m -> activity.showToast(m) }
        }
        activity.hideKeyboard(null)
    }
}
