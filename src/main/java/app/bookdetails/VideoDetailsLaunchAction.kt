/*
 * A callable that adds the activity's current video in the view model's IO scope. It opens the
 * video details only when adding reports success.
 */
package app.bookdetails

import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class VideoDetailsLaunchAction(
    private val activity: VideoDetailsActivity,
) : () -> Unit {
    override fun invoke() {
        // When no content is loaded, there is no id and nothing happens.
        val id = activity.contentDetails?.contentId ?: return

        val vm = activity.videoDetailsVm
        vm.viewModelScope.launch(Dispatchers.IO) {
            if (vm.addVideo(id)) {
                vm.navigateToVideoDetails(id)
            }
        }
    }
}
