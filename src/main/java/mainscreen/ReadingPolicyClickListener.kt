package mainscreen

import android.app.Dialog
import android.content.SharedPreferences
import android.view.View
import com.telvatix.elibrary.android.features.main.MainActivity

/**
 * Accepts the reading policy: records that it was shown and closes the dialog.
 */
class ReadingPolicyClickListener(
    private val variant: Int,
    private val preferences: SharedPreferences,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        preferences.edit().putBoolean("has_shown_reading_policy", true).apply()
        dialog.dismiss()
    }
}
