/*
 * Handles the reply to an add-license request: on a true status it shows a success toast, marks an
 * added book as pending in the session prefs and runs the follow-up job on the IO dispatcher with
 * the new license's content id.
 */
package app.bookdetails

import com.telvatix.elibrary.android.R

import app.files.UserSessionPrefs
import app.ui.showToast
import com.telvatix.elibrary.android.features.library.details.VideoDetailsActivity
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AddLicenseCallback(
    private val activity: VideoDetailsActivity
) : Function1<AddLicenseResponseModel?, Unit> {
    override fun invoke(response: AddLicenseResponseModel?) {
        if (response?.status == true) {
            val contentId = response.data?.license?.contentId
            activity.showToast(stringId = R.string.addsuccess)
            UserSessionPrefs.setAddBookPending(true)
            CoroutineScope(Dispatchers.IO).launch {
                AddLicenseCompletedJob(contentId, activity).run()
            }
        } else {
            // A null response or a missing message falls back to a fixed text.
            activity.showToast(response?.message ?: "ทำรายการไม่สำเร็จ")
        }
    }
}
