package mainscreen

import android.app.Dialog
import android.view.View
import app.activity.Navigator
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Confirms the SSO account switch: closes the dialog, clears the app data and signs in again with the kept short token.
 */
class SsoDialogClickListener(private val activity: MainActivity, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        Navigator.resetAppData(activity)
    }
}
