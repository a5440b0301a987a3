/*
 * Single-argument callback whose kind field selects the screen that receives the value and the
 * type p1 is cast to. Kind 0 opens a bibliography listing on MainActivity from a successful
 * response. Kind 1 toggles a progress bar, and kind 2 stops a pull-to-refresh. Kind 3 reports a
 * file deletion on HomeFragment and then launches a job to clear that state. Every other kind
 * fills BookDetailsFragment's detail view from a loaded ContentModel. Because target is cast per
 * kind, it must be the matching screen or the cast throws.
 */
package app.main

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import app.activity.Navigator
import app.bookdetails.BookDetailsFragment
import app.content.AvailabilityType
import app.home2.ClearDeleteFileStateJob
import app.home2.DetailState
import app.home2.HomeFragment
import app.filter.PrivateFragment
import app.ui.fromHtmlSafe
import app.ui.isEllipsized
import app.ui.loadThumbnail
import app.ui.showMessage
import app.ui.showToast
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.information.InformationEmailLoginActivity
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The Lambda arity of 1 matches the single untyped p1 parameter, which each branch casts to the
 * type its kind expects.
 */
class ResultHandler(val target: Any?, val kind: Int) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0: a null response does nothing, and a response whose status is false or null
            // shows its message as a toast when it has one.
            0 -> (p1 as ResponseModel<*>?).let { response ->
                val activity = target as MainActivity
                if (response != null && response.status == true) {
                    val bib = response.data as BibResponseModel?
                    if (bib != null) {
                        val bibliography = AvailabilityType.BIBLIOGRAPHY
                        // This reads the same data as bib, which was just checked to be non-null,
                        // so the !! cannot fail here.
                        val title = (response.data!! as BibResponseModel).title
                        val category = activity.bibCategory
                        // category may be null, in which case both the category and subcategory
                        // ids are passed as null.
                        Navigator.openBibAllBooksDefaults(activity, bib, bibliography, title, categoryId = category?.categoryUid, subcategoryId = category?.subcategoryId)
                    }
                    // Runs for every successful response, whether or not it carried a
                    // BibResponseModel.
                    activity.bookDetailsVm.clearListBooksResponse()
                } else if (response != null) {
                    val message = response.message
                    if (message != null) {
                        activity.showToast(message)
                    }
                }
            }
            // Kind 1: p1 is cast to a non-null Boolean, so a null value throws instead of hiding
            // the bar.
            1 -> (p1 as Boolean).let { isLoading ->
                val activity = target as InformationEmailLoginActivity
                if (isLoading) {
                    (activity.binding.progressView as ProgressBar).visibility = View.VISIBLE
                } else {
                    (activity.binding.progressView as ProgressBar).visibility = View.GONE
                }
            }
            // Kind 2: the list contents are ignored; any emission, even null, ends the refresh
            // indicator, and a null binding is skipped.
            2 -> (p1 as List<*>?).let {
                (target as PrivateFragment).binding?.refreshLayout?.isRefreshing = false
            }
            // Kind 3: a null value means no result and is ignored entirely, including the
            // state-clearing job.
            3 -> (p1 as Boolean?).let {
                if (it != null) {
                    val isDeleted = it
                    val fragment = target as HomeFragment
                    // On success, syncMode is set to DELETE_FILE after the message; false only
                    // shows the failure text.
                    if (isDeleted) {
                        val string = fragment.getString(R.string.file_deleted_message)
                        fragment.showMessage(string)
                        fragment.syncMode = DetailState.DELETE_FILE
                    } else if (!isDeleted) {
                        fragment.showMessage("Failed to delete file")
                    }
                    val homeVm = fragment.homeVm
                    // Runs for both outcomes, on the main dispatcher in homeVm's scope, after the
                    // message has been shown.
                    homeVm.viewModelScope.launch(Dispatchers.Main) { ClearDeleteFileStateJob(homeVm).invokeSuspend() }
                }
            }
            else -> (p1 as ResponseModel<*>?).let { response ->
                val fragment = target as BookDetailsFragment
                // Default kind: the view is updated only when the fragment has a non-empty
                // detailsContentId and the loaded content's id equals it; a response for any other
                // id is dropped without effect.
                if (response != null && response.status == true) {
                    val detailsContentId = fragment.detailsContentId
                    if (!(detailsContentId == null || detailsContentId.length == 0)) {
                        val loaded = response.data as ContentModel?
                        if (loaded?.contentId == fragment.detailsContentId) {
                            // licenseLabel is reset before the view is refilled.
                            fragment.licenseLabel = null
                            if (response.status == true) {
                                val details: ContentModel? = response.data as ContentModel?
                                fragment.applyCoverBackground(details)
                                val binding = fragment.binding
                                binding.frameLayoutTwo.visibility = View.GONE
                                binding.linearLayoutSeven.visibility = View.GONE
                                binding.detailTextTwo.setText(R.string.equipment_max_loan_label)
                                binding.detailTextTen.setText(R.string.equipment_available_label)
                                var description: String? = details?.description
                                // 8 is View.GONE and 0 is View.VISIBLE, so both summaryText and
                                // hintText are hidden when the description is null or empty.
                                var visibility = if (description == null || description.length == 0) 8 else 0
                                binding.summaryText.visibility = visibility
                                description = details?.description
                                visibility = if (description == null || description.length == 0) 8 else 0
                                binding.hintText.visibility = visibility
                                binding.footerText.setText("ยืมครุภัณฑ์ได้ที่ห้องสมุด")
                                binding.summaryText.setText("รายละเอียด")
                                // Every per-content field below is filled only when data held a
                                // ContentModel; otherwise only the fixed labels above and
                                // showDetailRows take effect.
                                if (details != null) {
                                    fragment.setupTagList()
                                    fragment.showTags(details)
                                    fragment.content = details
                                    (fragment._bindingLT!!.countText as TextView).setText(details.itemCode ?: "-")
                                    binding.overlayLayout.visibility = View.VISIBLE
                                    binding.toolbarLayout.visibility = View.GONE
                                    fragment.showOtherEditions(details.contentId, details.relatedContents)
                                    val title = details.title
                                    if (title != null) {
                                        binding.labelText.setText(title.trim())
                                    }
                                    val authorName = details.authorName
                                    if (authorName != null) {
                                        binding.badgeText.setText(authorName.trim())
                                    }
                                    val detailsDescription = details.description
                                    if (detailsDescription != null) {
                                        binding.hintText.setText(fromHtmlSafe(detailsDescription))
                                    }
                                    val coverImages = details.coverImages
                                    if (coverImages != null) {
                                        // Only the first cover image is loaded; an empty list or a
                                        // null image leaves the thumbnail unchanged.
                                        val firstImage = coverImages.getOrNull(0)
                                        if (firstImage != null) {
                                            val image = firstImage.image
                                            if (image != null) {
                                                loadThumbnail(binding.imageViewTwo, image)
                                            }
                                        }
                                    }
                                    binding.linearLayoutSix.visibility = View.GONE
                                    binding.linearLayoutFour.visibility = View.GONE
                                    fragment.showCopies(details.waitingAmount, details.licenseType)
                                    fragment.showMaxCount(details.rentHistory)
                                    val pages = details.coverImages
                                    if (pages != null && !pages.isEmpty()) {
                                        // Shows page 1 of the cover-image count; e.g. three images
                                        // give "1/3" followed by the page suffix.
                                        val pageCount = "1/" + details.coverImages?.size.toString()
                                        binding.detailTextEight.setText(pageCount + " หน้า")
                                        binding.detailTextEight.visibility = View.VISIBLE
                                    } else {
                                        binding.detailTextEight.visibility = View.GONE
                                    }
                                    // onShelf is nullable; only true reveals the label and its
                                    // row, while false or null leaves their visibility as it was.
                                    if (details.onShelf == true) {
                                        binding.detailTextSeven.setText("อยู่บนชั้น")
                                        binding.detailTextSeven.visibility = View.VISIBLE
                                        binding.linearLayoutEight.visibility = View.VISIBLE
                                    }
                                    // Only LateReturn and Borrowed reveal a status text, each
                                    // together with linearLayoutEight; any other value changes
                                    // nothing.
                                    val borrowStatus = details.borrowStatus
                                    if (borrowStatus == "LateReturn") {
                                        binding.linearLayoutEight.visibility = View.VISIBLE
                                        binding.detailTextSix.visibility = View.VISIBLE
                                    } else if (borrowStatus == "Borrowed") {
                                        binding.linearLayoutEight.visibility = View.VISIBLE
                                        binding.detailTextFive.visibility = View.VISIBLE
                                    } else if (borrowStatus == "NotBorrowAble") {
                                        // ยืมไม่ได้: ไม่แสดงป้ายสถานะ
                                    }
                                    // rentalStatus calls at most one of the button methods below;
                                    // a null or unlisted value calls none of them.
                                    val actionType = details.rentalStatus
                                    if (actionType == "Borrow") {
                                        fragment.showContentArea()
                                    } else if (actionType == "Booking") {
                                        fragment.showBorrowButton(details.borrowStatus)
                                    } else if (actionType == "Booked") {
                                        fragment.showReturnButton()
                                    } else if (actionType == "OutSideArea") {
                                        fragment.showOutOfServiceAreaButton()
                                    } else if (actionType == "Extendable") {
                                        fragment.showExtendButton(details.borrowStatus, details.extendTimeAmount, details.extendTimeLimit)
                                    } else if (actionType == "UnExtendAble") {
                                        fragment.showExtendButton(details.borrowStatus, details.extendTimeLimit, details.extendTimeAmount)
                                    } else if (actionType == "Pickup") {
                                        fragment.showQueueReadyButton()
                                    } else if (actionType == "ExtendTimeMaxLimit") {
                                        fragment.showExtendButton(details.borrowStatus, details.extendTimeLimit, details.extendTimeAmount)
                                    }
                                    val publisherName = details.publisherName
                                    if (publisherName != null) {
                                        publisherName.trim()
                                    }
                                    val contentId = details.contentId
                                    if (contentId != null) {
                                        fragment.listener.showError(contentId)
                                    }
                                    // The content container is revealed only after all fields
                                    // above have been filled.
                                    binding.contentContainer.visibility = View.VISIBLE
                                }
                                fragment.showDetailRows(details)
                                val hintText: TextView = fragment.binding.hintText
                                // The more button shows when hintText allows more than three lines
                                // or its text is ellipsized; e.g. maxLines 2 with text that is not
                                // ellipsized gives GONE. The non-short-circuit or evaluates both
                                // sides.
                                fragment.binding.buttonFourth.visibility = if ((hintText.maxLines > 3) or hintText.isEllipsized) 0 else 8
                            }
                        }
                    }
                } else {
                    // Any response whose status is not true shows its message, if any, as text.
                    val message = response?.message
                    if (message != null) {
                        fragment.showMessage(message)
                    }
                }
            }
        }
    }
}
