/*
 * Acts on the result of a client registration. On success it restarts MainActivity in a fresh
 * task, carrying over any pending deep-link content, the client prefix, the check-in flag and the
 * branch UID. An error code for a blocked prefix forces a logout, and any other failure shows the
 * server message.
 */
package app.main

import android.content.Intent
import app.content.AvailabilityType
import app.rental.LocationDialogs.showForcedLogoutDialog
import app.ui.isBlockedPrefix
import app.ui.showToast
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.ResponseModel

class DeepLinkResponseHandler(
    private val activity: MainActivity,
    private val isCheckIn: Boolean?,
    private val libraryBranchUid: String?,
    private val clientPrefix: String?,
) : (ResponseModel<*>) -> Unit {

    override fun invoke(resp: ResponseModel<*>) {
        when {
            resp.status == true -> {
                val licenseTypeData = activity.intent.getStringExtra("deep-link-license-type")
                val deepLinkLicenseType: AvailabilityType? =
                    licenseTypeData?.let { AvailabilityType.BY_LABEL[it] ?: AvailabilityType.RENT }
                val deepLinkContentType = activity.intent.getStringExtra("deep-link-content-type")
                val deepContentId = activity.intent.getStringExtra("deep-link-content-id")
                // The extras are blanked after being read, so a later read of this intent finds
                // only empty strings.
                activity.intent.putExtra("deep-link-license-type", "")
                activity.intent.putExtra("deep-link-content-type", "")
                activity.intent.putExtra("deep-link-content-id", "")
                val intent = Intent(activity, MainActivity::class.java)
                // NEW_TASK together with CLEAR_TASK discards the current task, so the new
                // MainActivity starts as the only activity in it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                // The content extras are copied under the back-up-details-page keys only when a
                // content id exists.
                if (!deepContentId.isNullOrEmpty()) {
                    intent.putExtra("back-up-details-page-license-type", deepLinkLicenseType?.label)
                    intent.putExtra("back-up-details-page-content-type", deepLinkContentType)
                    intent.putExtra("back-up-details-page-content-id", deepContentId)
                }
                intent.putExtra("deep-link-client-prefix", clientPrefix)
                intent.putExtra("deep-link-is-check-in", isCheckIn)
                intent.putExtra("deep-link-is-library-branch-uid", libraryBranchUid)
                activity.hideLoading()
                activity.startActivity(intent)
            }

            resp.errorCode?.isBlockedPrefix() == true -> {
                showForcedLogoutDialog(activity, MainActivityShowAction(activity))
            }

            else -> {
                resp.message?.let { activity.showToast(it) }
            }
        }
    }
}
