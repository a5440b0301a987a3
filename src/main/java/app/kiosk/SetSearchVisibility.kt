/*
 * Shows or hides the kiosk search view; GONE frees its layout space, and a null argument throws.
 */
package app.kiosk

import android.view.View
import com.telvatix.elibrary.android.features.kiosk.KioskActivity

class SetSearchVisibility(val activity: KioskActivity): (Boolean?) -> Unit {
    override fun invoke(p: Boolean?) {
        activity.binding.searchView.visibility = if (p!!) View.VISIBLE else View.GONE
    }
}
