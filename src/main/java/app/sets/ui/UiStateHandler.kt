/*
 * Serves as one observer callback whose behavior depends on kind. Each branch casts both the
 * observed value and the activity to the types it expects, so a mismatched pairing throws.
 */
package app.sets.ui

import com.telvatix.elibrary.android.R
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.files.UserSessionPrefs
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.elibrary.android.features.sets.SetContentsActivity
import com.telvatix.utilities.android.models.ResponseModel

/**
 * Observer shared by two screens: [kind] 0 toggles the loading view of the set contents screen,
 * any other value handles the response of an action on the video details screen.
 */
class UiStateHandler(private val activity: AppCompatActivity, private val kind: Int) : (Any?) -> Unit
{
    override fun invoke(value: Any?)
    {
        when (kind)
        {
            0 ->
            {
                val isLoading = value as Boolean?
                val setContentsActivity = activity as SetContentsActivity
                // A null value throws here, so the observed loading flag must carry true or false.
                if (isLoading!!)
                {
                    setContentsActivity.binding.progressBar.visibility = View.VISIBLE
                }
                else
                {
                    setContentsActivity.binding.progressBar.visibility = View.GONE
                }
            }

            else ->
            {
                // Only a status of true counts as success. A null model or any other status gets
                // the failure toast, which shows a dash when there is no message.
                val model = value as ResponseModel<*>?
                val succeeded = model?.status == true
                val videoActivity = activity as VideoDetailsActivity
                if (succeeded)
                {
                    videoActivity.showToast(null, R.string.video_booking_success)
                    // Details are reloaded only when the current content has an id, and the
                    // rental-changed flag is then set in user session prefs.
                    videoActivity.contentDetails?.contentId?.let { videoActivity.videoDetailsVm.loadVideoDetails(it) }
                    UserSessionPrefs.setRentalStateChanged(true)
                }
                else
                {
                    videoActivity.showToast(model?.message ?: "-")
                }
            }
        }
    }
}
