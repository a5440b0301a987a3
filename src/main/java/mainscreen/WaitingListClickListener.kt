package mainscreen

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.activity.Navigator
import com.telvatix.elibrary.android.features.main.MainActivity
import app.files.UserSessionPrefs

/**
 * Opens the waiting list from a notification dialog, switching library first when the notice is for another one.
 */
class WaitingListClickListener(
    private val clientUid: String,
    private val context: Context,
    private val launcher: ActivityResultLauncher<Intent>,
    private val activity: MainActivity,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        if (clientUid.isEmpty() || clientUid == UserSessionPrefs.userId) {
            Navigator.openWaitingList(activity, true, launcher)
        } else {
            activity.confirmSwitchClient(clientUid)
        }
    }
}
