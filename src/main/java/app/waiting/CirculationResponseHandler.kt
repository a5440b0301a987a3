/*
 * Handles the reply to a circulation request from the waiting list. On success it shows the cancel
 * dialog for a "Booking" status, or otherwise a toast with the status. It then refreshes the list
 * and removes the entry according to the activity's listType. On failure it shows only the
 * server's message.
 */
package app.waiting

import app.login.ResultRefreshListener
import app.ui.showToast
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity
import com.telvatix.elibrary.android.model.response.BibCirculationResponseModel

class CirculationResponseHandler(private val activity: WaitingListActivity) : (BibCirculationResponseModel?) -> Unit {
    override fun invoke(response: BibCirculationResponseModel?) {
        if (response?.status == true) {
            when (response.data?.rentalStatus) {
                "Booking" -> WaitingListActivity.showCancelSuccessDialog(activity)
                else -> activity.showToast("Return : ${response.data?.rentalStatus}")
            }
            // The bib list reloads, without the booking just cancelled (its row's cancel sets no listType).
            ResultRefreshListener(activity, 1).onRefresh()
            // A bibliography entry is removed only when bookTitle is non-null; an equipment entry
            // is removed by contentId alone. Any other listType removes nothing.
            when (activity.listType) {
                "bibliography" -> activity.bookTitle?.let { activity.removeWaitingItem(it, activity.contentId) }
                "equipment" -> activity.removeWaitingItem(activity.contentId, null)
            }
        } else {
            // A null response or a null message shows nothing.
            response?.message?.let { activity.showToast(it) }
        }
    }
}
