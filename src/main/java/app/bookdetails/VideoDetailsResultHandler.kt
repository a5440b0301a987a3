/*
 * Handles the answer to a video rental request. Success shows a confirmation, reloads the video's
 * details and flags the rental state as changed. Failure shows the server message if there is one.
 */
package app.bookdetails

import app.files.UserSessionPrefs
import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.utilities.android.models.ResponseModel

class VideoDetailsResultHandler(
    private val activity: VideoDetailsActivity
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        val result = value as ResponseModel<ContentModel>?
        if (result?.status == true) {
            val data = result.data
            val contentId = data?.contentId
            activity.showToast(stringId = R.string.book_requested_success_message)
            // Without a contentId the details are not reloaded, but the flag below is still set.
            contentId?.let { activity.videoDetailsVm.loadVideoDetails(it) }

            UserSessionPrefs.setRentalStateChanged(true)
        } else {
            result?.message?.let { activity.showToast(it) }
        }
    }

}
