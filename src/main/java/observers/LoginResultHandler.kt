package observers

import androidx.appcompat.app.AppCompatActivity
import app.activity.Navigator
import app.ui.showToast
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData
import com.telvatix.utilities.android.models.ResponseModel

/**
 * Login result on a sign-up screen: a success saves the member and opens the main screen with the
 * member's clients, closing this screen; a failure shows the server message, if any.
 */
class LoginResultHandler(
    private val activity: AppCompatActivity
) : (ResponseModel<MemberDataModel>?) -> Unit {
    override fun invoke(response: ResponseModel<MemberDataModel>?) {
        if (response?.status == true) {
            response.data?.saveMemberData()
            Navigator.openMainWithClients(activity, response.data?.clients)
            activity.finish()
        } else {
            response?.message?.let { activity.showToast(it) }
        }
    }
}
