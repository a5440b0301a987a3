/*
 * Routes one callback result by a constructor flag: flag 0 may force a logout on a MainActivity,
 * and any other flag stores content on a HomeFragment.
 */
package app.main

import app.download.ActionResult
import app.activity.Navigator
import app.home2.HomeFragment
import app.rental.LocationDialogs.showForcedLogoutDialog
import app.ui.isBlockedPrefix
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.utilities.android.models.ResponseModel

/**
 * The context must match the flag, a MainActivity for 0 and a HomeFragment otherwise, or the cast
 * throws.
 */
class ForcedLogoutOrCurrentContentHandler(private val context: Any, private val flag: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (flag) {
            // A null result, a null code, or a code failing isBlockedPrefix does nothing.
            0 -> {
                (result as ActionResult?)?.code?.takeIf(String::isBlockedPrefix)?.let {
                    val activity = context as MainActivity
                    showForcedLogoutDialog(activity) {
                        Navigator.resetAppData(activity)
                    }
                }
            }

            else -> {
                (context as HomeFragment).currentContent =
                    (result as ResponseModel<*>?)?.data as ContentModel?
            }
        }
    }
}
