/*
 * When the signal is true, it clicks the activity's action button and then, on the main dispatcher
 * in the view model's scope, creates ClearRentalStateCoroutine with that view model. A false or
 * null signal does nothing.
 */
package app.bookdetails

import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PodcastSubscribeHandler(
    private val activity: PodcastDetailsActivity,
    private val scope: PodcastDetailsViewModel
) : Function1<Boolean?, Unit> {

    override fun invoke(b: Boolean?) {
        if (b == true) {
            activity.binding.actionButton.performClick()
            scope.viewModelScope.launch(Dispatchers.Main) {
                ClearRentalStateCoroutine(scope)
            }
        }
    }
}
