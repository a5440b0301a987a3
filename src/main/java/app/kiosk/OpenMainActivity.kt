/*
 * Starts MainActivity from the kiosk activity; NEW_TASK together with CLEAR_TASK clears the
 * existing task first, so MainActivity becomes its new root.
 */
package app.kiosk

import android.content.Intent
import com.telvatix.elibrary.android.features.kiosk.KioskActivity
import com.telvatix.elibrary.android.features.main.MainActivity

class OpenMainActivity(val activity: KioskActivity): () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
