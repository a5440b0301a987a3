/*
 * No-argument callback that asks Navigator to reset app data, passing the podcast details
 * activity.
 */
package app.bookdetails

import app.activity.Navigator
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity

class ActivityActionCallback(
    private val activity: PodcastDetailsActivity
) : () -> Unit {
    override fun invoke() {
        Navigator.resetAppData(activity)
    }
}
