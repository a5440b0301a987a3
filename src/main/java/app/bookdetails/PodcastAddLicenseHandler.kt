/*
 * Handles the add-license result on the podcast details screen. On success it sets the add-book
 * pending flag and shows a success toast unless the bottom sheet is expanded. It then reloads the
 * podcast details on an IO coroutine so the page picks up the new license. On failure, a blocked
 * error code opens the forced-logout dialog with PodcastRetryAction as its action; any other
 * failure shows the server message.
 */
package app.bookdetails

import app.files.UserSessionPrefs
import app.ui.isBlockedPrefix
import app.ui.showToast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.PodcastDetailsActivity
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PodcastAddLicenseHandler(private val activity: PodcastDetailsActivity) :
    Function1<AddLicenseResponseModel?, Unit> {

    override fun invoke(model: AddLicenseResponseModel?) {
        if (model?.status == true) {
            val license = model.data?.license
            val contentId = license?.contentId
            PodcastDetailsActivity.DEFAULT_INDEX
            UserSessionPrefs.setAddBookPending(true)
            if(activity.bottomSheet?.behavior?.state != BottomSheetBehavior.STATE_EXPANDED) activity.showToast(stringId = R.string.add_book_success)
            // The page reloads its details, now with the member's licence; contentId may be null.
            CoroutineScope(Dispatchers.IO).launch { contentId?.let { activity.podcastDetailsVm.getPodcastDetails(it) } }
        } else {
            // A null model or a null errorCode falls into the else branch, so only a true result
            // opens the dialog, and that path shows no message.
            when(model?.errorCode?.isBlockedPrefix()) {
                true -> {
                    activity.showForcedLogoutDialog(PodcastRetryAction(activity))
                }
                else -> {
                    model?.message?.let {
                        activity.showToast(it)
                    }
                }
            }
        }
    }
}
