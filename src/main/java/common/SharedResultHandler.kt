package common

import cn.pedant.SweetAlert.SweetAlertDialog
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.information.InformationEmailLoginActivity

/**
 * Follows a screen's loading flag. kind names the screen; 1 is the email sign-in page of the member
 * information, whose send button is disabled and a "please wait" dialog shown while its request runs.
 */
class SharedResultHandler(private val target: Any, private val kind: Int) : (Boolean?) -> Unit {
    private var progress: SweetAlertDialog? = null

    override fun invoke(loading: Boolean?) {
        val activity = target as InformationEmailLoginActivity
        activity.binding.btnLogin.isEnabled = loading != true
        if (loading == true) {
            if (progress == null) {
                progress = SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE).apply {
                    setContentText(activity.getString(R.string.please_wait))
                    setCancelable(false)
                    show()
                }
            }
        } else {
            progress?.dismiss()
            progress = null
        }
    }
}
