/*
 * Handles the result of an add-license request on the book details screen. Nothing happens if the
 * fragment has no content id. On success it confirms, sets the add-book pending flag and updates
 * the buttons. On failure it may force a logout for a blocked error code, and it shows the server
 * message.
 */
package app.bookdetails

import app.activity.disableButton
import app.activity.hideButton
import app.files.UserSessionPrefs
import app.activity.Navigator
import app.rental.LocationDialogs
import app.rental.RentalButtonStyler
import app.ui.isBlockedPrefix
import app.ui.showMessageRes
import app.ui.showToast
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.model.response.AddLicenseResponseModel

class AddLicenseHandler(private val fragment: BookDetailsFragment) :
    Function1<AddLicenseResponseModel?, Unit> {
    override fun invoke(model: AddLicenseResponseModel?) {
        val f = fragment
        val id = f.detailsContentId
        if (id.isNullOrEmpty()) return

        if (model?.status == true) {
            val license = model.data?.license
            // A reply for a different content id than the one on screen is ignored, so it cannot
            // change this page's buttons.
            if (license?.contentId == f.detailsContentId) {
                f.showMessageRes(R.string.add_book_success)
                UserSessionPrefs.setAddBookPending(true)

                if (license != null) {
                    val licenseContentId = license.contentId
                    if (licenseContentId != null && licenseContentId == f.content?.contentId) {
                        // A "Sample" license only disables the button. Any other type hides it,
                        // marks the second button unavailable and shows the rent history when
                        // present.
                        if (license.licenseType == "Sample") {
                            disableButton(f)
                        } else {
                            hideButton(f)
                            RentalButtonStyler.setUnavailableState(f.binding.buttonSecond)
                            license.rentHistory?.let { f.showMaxCount(it) }
                        }
                    }
                }
            }
        } else {
            // The fragment's host must be a BookDetailsActivity here, because the cast throws
            // otherwise.
            val bookFrag = f.activity as BookDetailsActivity
            if (model?.errorCode?.isBlockedPrefix() == true) {
                LocationDialogs.showForcedLogoutDialog(bookFrag) { Navigator.resetAppData(bookFrag) }
            }
            // The message toast is shown whether or not the logout dialog was opened.
            model?.message?.let { bookFrag.showToast(it) }
        }
    }
}
