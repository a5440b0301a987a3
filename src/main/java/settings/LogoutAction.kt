package settings

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.activity.Navigator
import app.api.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Settings' sign-out, run once the member confirms: the server session is ended, then local data
 * is wiped and onboarding opens (Navigator.resetAppData), whatever the server answered.
 */
class LogoutAction(private val fragment: SettingsFragment) : () -> Unit {
    override fun invoke() {
        val activity = fragment.activity as? AppCompatActivity ?: return
        activity.lifecycleScope.launch(Dispatchers.IO) {
            try {
                ApiClient.memberService.logout()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            withContext(Dispatchers.Main) { Navigator.resetAppData(activity) }
        }
    }
}
