package app.bookdetails

import androidx.lifecycle.viewModelScope
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoPlaybackStarter(
    private val activity: VideoDetailsActivity
) : () -> Unit {
    override fun invoke() {
        // Does nothing without loaded content or a contentId. The rent (the member's licence) runs on IO in
        // the video view model's scope; its answer's observer reloads the page, whose button then plays.
        activity.contentDetails?.contentId?.let { contentId ->
            activity.videoDetailsVm.apply {
                viewModelScope.launch(
                    Dispatchers.IO,
                    block = { addVideo(
                        contentId
                    ) }
                )
            }
        }
    }
}
