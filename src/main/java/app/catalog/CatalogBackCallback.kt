/*
 * Handles back presses on the catalog contents screen by setting a slide animation pair and
 * finishing the activity; the callback is enabled from construction.
 */
package app.catalog

import androidx.activity.OnBackPressedCallback
import com.telvatix.elibrary.android.features.catalog.CatalogContentsActivity

class CatalogBackCallback(val activity: CatalogContentsActivity): OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.also {
            it.overridePendingTransition(com.telvatix.elibrary.android.R.anim.slide_up_show, com.telvatix.elibrary.android.R.anim.slide_right_hide)
            it.finish()
        }
    }
}
