package settings

import android.content.Intent
import com.telvatix.elibrary.android.features.kiosk.KioskActivity

/**
 * Switches the app to the kiosk screen once the mode change is confirmed. The task is cleared, so
 * Back cannot return to the settings (the kiosk's own switch back is app.kiosk.OpenMainActivity).
 */
class OpenKioskAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity ?: return
        val intent = Intent(activity, KioskActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
