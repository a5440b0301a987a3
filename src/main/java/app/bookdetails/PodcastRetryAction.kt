/*
 * A no-argument callback that resets app data through Navigator; it is the forced-logout action
 * after a failed podcast add-license request.
 */
package app.bookdetails

import app.activity.Navigator
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity

class PodcastRetryAction(private val activity: PodcastDetailsActivity) : Function0<Unit> {
    override fun invoke() {
        Navigator.resetAppData(activity)
    }
}
