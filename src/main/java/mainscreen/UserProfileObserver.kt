/*
 * Copies a loaded member profile's name and e-mail into the user session preferences.
 */
package mainscreen

import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.model.response.GetMemberProfilesResponseModel
import app.files.UserSessionPrefs

/**
 * The member profile: keeps the name and e-mail for the settings screen.
 */
class UserProfileObserver(private val activity: MainActivity, private val variant: Int) : (GetMemberProfilesResponseModel?) -> Unit {
    override fun invoke(profile: GetMemberProfilesResponseModel?) {
        // A null profile or null data leaves the stored values unchanged.
        val data = profile?.data ?: return
        // Null parts are skipped; if both are null, an empty string is stored.
        UserSessionPrefs.putPrefString("pref_member_name", listOfNotNull(data.name, data.surname).joinToString(" "))
        UserSessionPrefs.putPrefString("pref_member_email", data.email ?: "")
    }
}
