package settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Starts an activity and gives its result as "key=value&key=value" built from the result extras
 * (in their order), the form SettingsFragment's launchers read ("refresh=true", "logout=true" ...).
 * A cancelled result or one without extras gives null.
 */
class ResultQueryContract : ActivityResultContract<Intent, String?>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        if (resultCode != Activity.RESULT_OK) return null
        val extras = intent?.extras ?: return null
        if (extras.isEmpty) return null
        @Suppress("DEPRECATION")
        return extras.keySet().joinToString("&") { key -> "$key=${extras.get(key)}" }
    }
}
