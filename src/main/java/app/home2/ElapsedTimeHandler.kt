/*
 * Once a received elapsed time exceeds 60, shows it formatted in the fragment's badge and makes
 * the toolbar content visible.
 */
package app.home2

import android.view.View
import app.util.format.formatDuration

class ElapsedTimeHandler(
    private val fragment: HomeFragment,
) : (Long) -> Unit {

    override fun invoke(elapsedTime: Long) {
        if (elapsedTime > 60L) {
            fragment.binding?.badgeText?.text = formatDuration(elapsedTime).toString()
            fragment.binding?.toolbarContent?.visibility = View.VISIBLE
        }
    }
}
