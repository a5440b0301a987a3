/*
 * Applies a bib circulation response to BookDetailsFragment. It shows any non-empty server
 * message, then switches on the rental status string to choose the buttons and dialogs. For
 * booking changes it also adjusts the number shown in detailTextNine. Afterwards it refetches data
 * for the content: bib details for bibliography licenses and holds otherwise, so the screen
 * reflects the new state.
 */
package app.bookdetails

import app.content.AvailabilityType
import app.ui.showMessage
import com.telvatix.elibrary.android.model.response.BibCirculationResponseModel

class RentalStatusHandler(private val fragment: BookDetailsFragment) :
    Function1<BibCirculationResponseModel?, Unit> {

    override fun invoke(model: BibCirculationResponseModel?) {
        val message = model?.message
        if (!message.isNullOrEmpty()) {
            fragment.showMessage("${model?.message}")
        }

        // The model must be non-null here, or this throws. A null or unknown status matches no
        // branch and leaves the buttons unchanged.
        when (model!!.data?.rentalStatus) {
            "Borrow" -> fragment.showContentArea()
            "Booking" -> {
                if (model.status == true) {
                    BookDetailsFragment.showStatusDialog(fragment.requireContext(), model.data!!.rentalStatus)
                    // Non-numeric text counts as 0 and the result is floored at 0, so "3" becomes
                    // "2" and "0" stays "0".
                    val count = fragment.binding!!.detailTextNine.text.toString().toIntOrNull() ?: 0
                    fragment.binding!!.detailTextNine.text = maxOf(count - 1, 0).toString()
                }
                fragment.showBorrowButton(null)
            }

            "Booked" -> {
                if (model.status == true) {
                    BookDetailsFragment.showStatusDialog(fragment.requireContext(), model.data!!.rentalStatus)
                    val count = fragment.binding!!.detailTextNine.text.toString().toIntOrNull() ?: 0
                    // This increments the same label, so "2" becomes "3" and non-numeric text
                    // becomes "1".
                    fragment.binding!!.detailTextNine.text = maxOf(count + 1, 0).toString()
                }
                fragment.showReturnButton()
            }

            "OutSideArea" -> fragment.showOutOfServiceAreaButton()
            "Extendable" -> fragment.showRentalState(
                status = null,
                borrowed = model.data!!.extendTimeAmount ?: 0,
                maxBorrow = model.data!!.extendTimeLimit ?: 0
            )

            "UnExtendAble" -> {
                // The dialog appears only when status is true, but the extend button is updated
                // either way.
                if (model.status == true) {
                    BookDetailsFragment.showStatusDialog(fragment.requireContext(), model.data!!.rentalStatus)
                }
                // Passes extendTimeLimit as borrowed and extendTimeAmount as maxBorrow, with 0 for
                // a missing value.
                fragment.showExtendButton(
                    status = null,
                    borrowed = model.data!!.extendTimeLimit ?: 0,
                    maxBorrow = model.data!!.extendTimeAmount ?: 0
                )
            }

            "Pickup" -> fragment.showQueueReadyButton()
            "ExtendTimeMaxLimit" -> {
                if (model.status == true) {
                    BookDetailsFragment.showStatusDialog(fragment.requireContext(), model.data!!.rentalStatus)
                }
                fragment.showExtendButton(
                    status = null,
                    borrowed = model.data!!.extendTimeLimit ?: 0,
                    maxBorrow = model.data!!.extendTimeAmount ?: 0
                )
            }
        }

        // This runs after every status, matched or not, but fetches only when the content id is
        // non-null.
        when (fragment.licenseType) {
            AvailabilityType.BIBLIOGRAPHY -> {
                fragment.detailsContentId?.let { id ->
                    fragment.bookDetailsVm.fetchBibDetail(id, fragment.bibItemId)
                }
            }
            else -> {
                fragment.detailsContentId?.let { id ->
                    fragment.bookDetailsVm.fetchBibHolds(id)
                }
            }
        }
    }
}
