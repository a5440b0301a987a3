/*
 * One callback type serves two uses chosen by kind: it either stores a loaded member and opens the
 * client preview, or sets an episode sheet's title.
 */
package app.listeners2

import app.activity.Navigator
import app.files.UserSessionPrefs
import com.telvatix.elibrary.android.features.library.details.EpisodeDetailsSheet
import com.telvatix.elibrary.android.features.register.PublicRegisterActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData

// kind 0: target is a PublicRegisterActivity and arg a loaded member;
// any other kind: target is an EpisodeDetailsSheet and arg a pair whose second value is its title.
class DispatchingLambda(
    private val target: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null member does nothing.
                val data = arg as MemberDataModel?
                if (data != null) {
                    // The member data saved before this call is kept on the activity as
                    // backupColorTheme before saveMemberData overwrites it, so these steps must
                    // stay in this order.
                    val backupColor = UserSessionPrefs.getMemberData()
                    val activity = target as PublicRegisterActivity
                    activity.backupColorTheme = backupColor
                    data.saveMemberData()
                    // The preview uses the prefix, name and logo that the activity stored earlier,
                    // and returns its result through the activity's launcher.
                    Navigator.openPreviewClient(
                        activity,
                        activity.pendingPrefix,
                        activity.pendingClientName,
                        activity.pendingLogoUrl,
                        activity.previewClientLauncher,
                        null
                    )
                }
            }
            else -> {
                val entry = arg as Pair<*, *>
                val sheet = target as EpisodeDetailsSheet
                // The sheet may be detached before the result arrives; then its title is left
                // unchanged.
                if (sheet.isAdded) {
                    sheet.binding!!.title.text = entry.second as CharSequence?
                }
            }
        }
    }
}
