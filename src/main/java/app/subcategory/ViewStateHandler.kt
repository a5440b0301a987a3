/*
 * Callback with three roles selected by `kind`. Kind 0 shows or hides the subcategory progress
 * bar. Kind 1 drives the home swipe-refresh indicator. Other kinds handle a rental waiting-list
 * response on book details. On success they show a message, store the content type for the id,
 * reload the details according to the license type and set the add-book-pending flag. On failure
 * they may show the forced logout dialog and toast the message.
 */
package app.subcategory

import android.view.View

import app.bookdetails.BookDetailsFragment
import app.bookdetails.BookDetailsReloadAction
import app.home2.HomeFragment
import app.rental.LocationDialogs
import app.files.UserSessionPrefs
import app.ui.isBlockedPrefix
import app.ui.showMessageRes
import app.ui.showToast

import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.library.details.BookDetailsActivity
import com.telvatix.elibrary.android.features.library.subcategory.SubcategoryActivity
import com.telvatix.utilities.android.models.ResponseModel

class ViewStateHandler(val target: Any, val kind: Int) : (Any?) -> Unit {
	override fun invoke(value: Any?) {
		when (kind) {
			0 -> {
				// The cast is non-null, so a null value throws here.
				val isLoading = value as Boolean
				val activity = target as SubcategoryActivity
				if (isLoading) {
					activity.binding.progressBar.visibility = View.VISIBLE
				} else {
					activity.binding.progressBar.visibility = View.GONE
				}
			}
			1 -> {
				val isLoading = value as Boolean?
				val fragment = target as HomeFragment
				// A null value leaves the indicator unchanged. `binding!!` throws if the
				// fragment's binding has been cleared.
				if (isLoading != null) {
					fragment.binding!!.swipeRefreshLayout.isRefreshing = isLoading
				}
			}
			else -> {
				val response = value as ResponseModel<*>?
				val isStatusEnabled = response?.status == true
				val fragment = target as BookDetailsFragment
				if (isStatusEnabled) {
					val responseData = response!!.data as ContentModel?
					val bookId = responseData?.contentId
					// The message is picked from the `rentalStatus` held before the reload below
					// can change it.
					fragment.showMessageRes(if (fragment.content?.rentalStatus == "WaitingListed") R.string.rental_waiting_cancel_success else R.string.rental_waiting_create_success)
					bookId?.let {
						// As the video and podcast bookings do: a push about this title opens its details by this type.
						UserSessionPrefs.putPrefString("pref_booking$it", fragment.content?.contentType)
						// Reload the details the way the current detail type expects
						when (fragment.licenseType.ordinal) {
							1 -> fragment.bookDetailsVm.purchaseContent(it)
							8 -> fragment.bookDetailsVm.renewContent(it)
							else -> fragment.bookDetailsVm.fetchContentDetail(it)
						}
					}
					// The pending flag is set even when the response carries no content id.
					UserSessionPrefs.setAddBookPending(true)
				} else {
					// The cast throws if the fragment is detached or hosted by another activity.
					val activity = fragment.activity as BookDetailsActivity
					if (response != null) {
						// A blocked error-code prefix opens the forced logout dialog. The toast
						// below is still shown afterwards.
						response.errorCode?.let { if (it.isBlockedPrefix()) LocationDialogs.showForcedLogoutDialog(activity, BookDetailsReloadAction(activity)) }
					}
					if (response != null) {
						response.message?.let { activity.showToast(it) }
					}
				}
			}
		}
	}
}
