package settings

import android.content.Intent
import androidx.lifecycle.Observer
import app.ui.showMessage
import com.telvatix.elibrary.android.information.InformationActivity
import com.telvatix.elibrary.android.model.response.GetMemberProfilesResponseModel

/** The member's profile arrived: it opens the profile page with it, or shows the error. */
class MemberProfileResponseHandler(private val fragment: SettingsFragment) : Observer<GetMemberProfilesResponseModel?> {
    override fun onChanged(value: GetMemberProfilesResponseModel?) {
        val response = value ?: return
        if (response.status == true) {
            val intent = Intent(fragment.requireContext(), InformationActivity::class.java)
            intent.putExtra("data-member", response.data)
            fragment.profileLauncher.launch(intent)
        } else {
            response.message?.let { fragment.showMessage(it) }
        }
        // Consumed: coming back to the tab does not reopen the page.
        fragment.settingsVm.memberProfiles.value = null
    }
}
