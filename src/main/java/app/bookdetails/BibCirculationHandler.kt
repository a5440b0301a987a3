package app.bookdetails

import android.widget.Toast
import com.telvatix.elibrary.android.model.response.BibCirculationResponseModel

/**
 * Answers a bibliography circulation request (book a queue, cancel it, extend a loan) made from the
 * details page: on success it shows the status dialog for the new rental status and reloads the
 * item so its buttons follow the new state; otherwise it shows the server's message.
 */
class BibCirculationHandler(private val fragment: BookDetailsFragment) : (BibCirculationResponseModel?) -> Unit {
    override fun invoke(response: BibCirculationResponseModel?) {
        if (response == null || !fragment.isAdded) return
        if (response.status == true) {
            BookDetailsFragment.showStatusDialog(fragment.requireContext(), response.data?.rentalStatus)
            fragment.detailsContentId?.let { fragment.bookDetailsVm.fetchBibDetail(it, fragment.bibItemId) }
        } else {
            response.message?.let { Toast.makeText(fragment.requireContext(), it, Toast.LENGTH_SHORT).show() }
        }
    }
}
