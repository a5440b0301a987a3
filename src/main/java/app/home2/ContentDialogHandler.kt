/*
 * Reacts to a loading flag: true shows the progress bar, and false hides it and opens book details
 * for the fragment's currentContent with this single license id and availability type.
 */
package app.home2

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.content.AvailabilityType
import app.activity.Navigator

class ContentDialogHandler(
    private val owner: HomeFragment,
    private val licenseId: String,
    private val type: AvailabilityType
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            owner.binding!!.progressBar?.visibility = View.VISIBLE
        } else {
            owner.binding!!.progressBar?.visibility = View.GONE
            // Nothing opens when the host is not an AppCompatActivity, and requireActivity throws
            // if the fragment is detached.
            val activity = owner.requireActivity() as? AppCompatActivity
            if (activity != null) {
                Navigator.openBookDetails(
                    activity,
                    owner.currentContent,
                    listOf(licenseId),
                    licenseType = type
                )
            }
        }
    }
}
