package app.waiting

import android.app.Dialog
import android.view.View
import com.telvatix.elibrary.android.features.waiting.WaitingListActivity

/**
 * The confirm button of the waiting list's cancel dialog. From the e-book list ([fromWaiting]) it
 * drops the member's place in the title's queue; from the bibliography list it sends the booking's
 * cancel to the library circulation ([status] carries the bibliography id, [reserveUID] the item).
 * The results reach the screen through the view model's loan and circulation responses.
 */
class CancelConfirmClickListener(
    private val fromWaiting: Boolean,
    private val activity: WaitingListActivity,
    private val contentId: String?,
    private val reserveUID: String?,
    private val status: String?,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (fromWaiting) {
            contentId?.let { activity.bookDetailsVm.cancelWaiting(it) }
        } else {
            // "Booked" is the status a booking is cancelled from, as on the details page's dialog.
            activity.bookDetailsVm.bibCirculation("Booked", status, null, reserveUID)
        }
        dialog.dismiss()
    }
}
