package maincallbacks

import app.activity.Navigator
import com.telvatix.elibrary.android.features.main.MainActivity
import app.files.UserSessionPrefs
import app.ui.showToast

/**
 * An expired session: shows the stored session message, then clears the app data and returns to the start.
 */
class SessionExpiredCallback(private val activity: MainActivity, private val variant: Int) : (Boolean?) -> Unit {
    override fun invoke(expired: Boolean?) {
        if (expired != true) return
        val message = UserSessionPrefs.lastMessage
        if (!message.isNullOrEmpty()) activity.showToast(message)
        Navigator.resetAppData(activity)
    }
}
