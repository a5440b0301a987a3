/*
 * Dispatches one callback value by index, casting target to the type that index expects. Index 0
 * saves backup member data and opens the client preview, 1 drives a LoadingFragment's loading
 * view, and 2 passes trimmed email text to the register view model. Any other index runs target as
 * a no-argument action, which is what the secondary constructor sets up with index 3.
 */
package app.main

import android.view.View
import app.activity.Navigator
import app.fragment.LoadingFragment
import app.files.UserSessionPrefs
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.RegisterActivity
import com.telvatix.elibrary.android.model.MemberDataModel
import com.telvatix.elibrary.android.model.saveMemberData

class MainCallbackDispatcher(private val target: Any, private val index: Int) : (Any?) -> Unit {

    constructor(action: () -> Unit) : this(action, 3)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (index) {
            0 -> {
                // A null value does nothing.
                val backupMemberData = value as MemberDataModel?
                if (backupMemberData != null) {
                    // The member data stored before the backup is saved is kept as the activity's
                    // backupColorTheme and then passed to the preview.
                    val memberData = UserSessionPrefs.getMemberData()
                    val activity = target as MainActivity
                    activity.backupColorTheme = memberData

                    saveMemberData(backupMemberData)

                    Navigator.openPreviewClient(
                        activity,
                        activity.pendingClientPrefix,
                        null,
                        null,
                        activity.previewClientLauncher,
                        activity.backupColorTheme
                    )
                }
            }

            1 -> {
                val isLoading = (value as Boolean?) == true
                val fragment = target as LoadingFragment
                if (isLoading) {
                    fragment.binding.loadingView.visibility = View.VISIBLE
                } else {
                    // Hiding is left to onLoadingFinished rather than setting the visibility here.
                    fragment.onLoadingFinished()
                }
            }

            2 -> {
                val text = value as String
                (target as RegisterActivity).registerVm.updateEmail(text.trim())
            }

            else -> (target as () -> Unit).invoke()
        }
    }
}
