/*
 * Callback that reacts to a server response by kind. Kind 0 opens the private books screen with
 * the returned contents, and kind 1 reopens the main screen with clients. Any other kind completes
 * a password change. Each failure is reported to the user through the response's message.
 */
package app.library.listeners

import android.content.Intent
import android.os.Bundle
import app.activity.Navigator
import app.files.UserSessionPrefs
import app.ui.showMessage
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.client.book.PrivateBooksActivity
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.password.ChangePasswordActivity
import com.telvatix.elibrary.android.model.response.ChangePasswordResponseModel
import com.telvatix.elibrary.android.model.response.ClientContentsResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import androidx.appcompat.app.AppCompatActivity

class NavigationHandler(val id: Any, val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // A null response is ignored. Status must be exactly true, so a null status counts as
            // failure.
            0 -> (p1 as ResponseModel<*>?)?.also {
                val fragment = id as HomeContentsFragment
                if (it.status == true) {
                    val contents = it.data as ClientContentsResponseModel?
                    val page_title = fragment.resources.getString(R.string.eContents)
                    // Success with null data does nothing, neither navigating nor showing a
                    // message.
                    if (contents != null) {
                        val appCompatActivity: AppCompatActivity? =
                            fragment.requireActivity() as? AppCompatActivity
                        // The safe cast means a host that is not an AppCompatActivity is skipped
                        // without any message.
                        appCompatActivity?.run {
                            startActivity(Intent(this, PrivateBooksActivity::class.java).apply {
                                putExtras(Bundle().apply {
                                    putString("page-title", page_title)
                                    putParcelable("video-preset", contents)
                                })
                            })
                            // This is called right after startActivity, so the new screen opens
                            // with these animations.
                            overridePendingTransition(
                                R.anim.activity_open_enter,
                                R.anim.activity_open_exit
                            )
                        }
                    }
                } else it.message?.let(fragment::showMessage)
            }
            1 -> {
                val model = p1 as ResponseModel<*>?
                val succeeded = model?.status == true
                val activity = id as MainActivity
                // A null model counts as failure but has no message, so nothing is shown.
                if (succeeded) {
                    Navigator.openMainWithClients(activity, null)
                } else {
                    model?.message?.apply {
                        showToast(activity, this)
                    }
                }
            }
            else -> (p1 as ChangePasswordResponseModel).also {
                val activity = id as ChangePasswordActivity
                if (it.status == true) {
                    // -1 is Activity.RESULT_OK, telling the calling screen that the change
                    // succeeded.
                    activity.setResult(-1)
                    // The stored OTP reference and expiry are cleared before finishing, so the
                    // code just used is not kept.
                    UserSessionPrefs.setOtpReference(null)
                    UserSessionPrefs.setOtpExpiry(0L)
                    activity.finish()
                } else showToast(
                    activity,
                    "Failed to change password: ${it.errorCode} ${it.message}"
                )
            }
        }
    }
}
