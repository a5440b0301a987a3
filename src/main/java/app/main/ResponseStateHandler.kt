/*
 * Dispatches callback values to screen updates by the caseIndex fixed at construction, and casts
 * target and p1 to the types each case expects. Index 0 opens the equipment book list for a bib
 * response. Index 1 applies a client filter, 2 pushes reading progress, and 3 and 4 drive refresh
 * indicators. Any other index binds the whole book details screen for a matching content response.
 * In that case fragment state is written first, then the views, and last the button state, which
 * reads the content just stored on the fragment.
 */
package app.main

import android.graphics.Color
import android.view.View
import app.activity.Navigator
import app.activity.updateButtonState
import app.content.AvailabilityType
import app.util.format.formatMegabytes
import app.ui.fromHtmlSafe
import app.ui.isEllipsized
import app.ui.loadThumbnail
import app.ui.parseHexColor
import app.ui.isDarkModeFragment
import app.ui.showToast
import app.viewutils.setFileTypeIcon
import app.bookdetails.BookDetailsFragment
import app.home2.HomeFragment
import app.library.viewmodel.LibraryFragment
import session.prefs.SessionPrefs
import com.telvatix.components.android.model.ContentModel
import com.telvatix.elibrary.android.R
import com.telvatix.elibrary.android.features.main.MainActivity
import com.telvatix.elibrary.android.features.register.ClientsRegisterFragment
import com.telvatix.elibrary.android.model.response.BibResponseModel
import com.telvatix.utilities.android.models.ResponseModel
import com.melnetec.ebookreader.epub.EpubActivity
import java.util.Locale
import kotlin.math.roundToInt

class ResponseStateHandler(
    private val target: Any,
    private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> run {
                val result = p1 as ResponseModel<*>?
                val success = result?.status == true
                val activity = target as MainActivity

                if (success) {
                    val data = result?.data as BibResponseModel?
                    if (data != null) {
                        // Opens the list using the response's title. Nothing opens when data is
                        // null.
                        Navigator.openBibAllBooksDefaults(
                            activity,
                            data,
                            AvailabilityType.EQUIPMENT,
                            (result?.data as BibResponseModel).title
                        )
                    }
                    // Cleared on every successful response, even one that carried no data.
                    activity.bookDetailsVm.clearListBooksResponse()
                } else {
                    result?.message?.let { activity.showToast(it) }
                }
            }

            1 -> run {
                val client = p1 as String?

                if (client != null) {
                    val fragment = target as ClientsRegisterFragment
                    // The client string is passed as the query to the adapter's filter. A null
                    // value or a missing adapter skips filtering.
                    fragment.adapter?.clientFilter?.filter(client)
                }
            }

            2 -> run {
                p1 as List<*>?
                val activity = target as EpubActivity
                // Progress is scaled to a percent and rounded, so 0.456 becomes 46. A value such
                // as 1.02 gives 102, which is outside 0..100 and is not applied.
                val progress: Int = (activity.progress * 100).roundToInt()
                if (progress in 0..100) {
                    activity.setReadingProgress(progress)
                }
            }

            3 -> run {
                val loading = p1 as Boolean
                val fragment = target as HomeFragment
                if (loading) {
                    // Refreshing is switched on only when it is off, but it is always switched
                    // off. The binding must exist in both branches.
                    if (!fragment.binding!!.swipeRefreshLayout.isRefreshing) {
                        fragment.binding!!.swipeRefreshLayout.isRefreshing = true
                    }
                } else {
                    fragment.binding!!.swipeRefreshLayout.isRefreshing = false
                }
            }

            4 -> run {
                val loading = p1 as Boolean
                val _target = target as app.library.viewmodel.LibraryHomeFragment
                _target.binding!!.refreshLayout.isRefreshing =  loading
            }

            else -> run {
                val result = p1 as ResponseModel<*>?
                val fragment = target as BookDetailsFragment
                val detailsId = fragment.detailsContentId

                // Only a response whose content id equals the non-empty details id is applied.
                // Null data fails this check.
                if (
                    !detailsId.isNullOrEmpty()
                    && (result?.data as ContentModel?)?.contentId == fragment.detailsContentId
                ) {
                    // Cleared for any matching response, even a failed one.
                    fragment.licenseLabel = null

                    if (result?.status == true) {
                        val content = result.data as ContentModel?
                        if (content != null) {
                            fragment.apply {
                                this.content = content
                                // Missing queue counts default to 0.
                                this.maxCount = content.waitingQueue ?: 0
                                this.bookedCount = content.waitingAmount ?: 0
                            }

                            content.title?.let { fragment.binding.labelText.text = it.trim() }
                            content.author?.let { fragment.binding.badgeText.text = it.trim() }
                            content.coverImage?.let { imageUrl ->
                                fragment.binding.imageViewTwo.loadThumbnail(imageUrl)
                            }
                            content.description?.let { raw ->
                                fragment.binding.hintText.text = raw.fromHtmlSafe()
                            }

                            // Missing extension counts default to 0, so content with neither value
                            // shows 0 used out of 0.
                            content.rentalStatus?.let {
                                // The rental state shows extensions used out of the limit.
                                fragment.showRentalState(it, content.extendTimeAmount ?: 0, content.extendTimeLimit ?: 0)
                            }
                            fragment.showPriceLabel(content.remainConcurrent, content.licenseType)
                            fragment.showCopies(content.waitingAmount, content.licenseType)
                            fragment.showPrice(content.concurrent, content.licenseType)
                            fragment.showMaxCount(content.rentHistory)
                            fragment.showCategory(content.categoryName)
                            fragment.showAuthor(content.subcategoryName, content.categoryName ?: "-")
                            fragment.showOtherEditions(content.contentId, content.relatedContents)
                            fragment.applyCoverBackground(content)

                            // fileSize, fileType and pageCount each set their view only when
                            // present. An absent value leaves the text already there.
                            content.fileSize?.let { fileSizeMb ->
                                fragment._bindingF!!.rootView.text = fileSizeMb.toDouble().formatMegabytes()
                            }
                            content.fileType?.let { fileType ->
                                fragment._bindingF!!.titleView.text = fileType.uppercase(Locale.US)
                            }
                            content.pageCount?.let { pages ->
                                fragment._bindingF!!.subtitleView.text = pages.toInt().toString()
                                    .trim()
                            }
                            content.publisherName?.trim()

                            fragment.binding.imageViewThree.setFileTypeIcon(content.fileType)

                            content.contentId?.let { id ->
                                fragment.listener.showError(id)
                            }
                        }

                        fragment.showDetailRows(content)

                        // In dark mode the text colour is fixed. Otherwise the stored preference
                        // is parsed, and the default hex is used when parseHexColor gives null.
                        val primaryTextHex = SessionPrefs.getPreference("pref_color_grey_1")
                        val primaryTextColor = if (fragment.isDarkModeFragment()) {
                            Color.parseColor("#FFFFFF")
                        } else {
                            primaryTextHex.parseHexColor() ?: Color.parseColor("#1C1C1E")
                        }
                        fragment.binding.buttonFourth.setTextColor(primaryTextColor)

                        // Dark mode also restyles these two texts. In light mode their existing
                        // colours and backgrounds stay.
                        if (fragment.isDarkModeFragment()) {
                            fragment.binding.valueText.setTextColor(Color.parseColor("#d6d6d6"))
                            fragment.binding.valueText.setBackgroundResource(R.drawable.card_white)
                            fragment.binding.footerTextTwo.setTextColor(Color.parseColor("#d6d6d6"))
                            fragment.binding.footerTextTwo.setBackgroundResource(R.drawable.card_white)
                        }

                        fragment.showDetailRows(content)
                        // Reads the content field set above. When data was null, this is whatever
                        // the fragment held before.
                        val category = fragment.content
                        // Passes the content ids of the sample licenses, or null when that list
                        // has no value yet.
                        updateButtonState(fragment,
                            category,
                            fragment.sharedBookDetailsVm.sampleLicenses.value?.map { it.contentId }
                        )

                        // The button shows when the description allows more than three lines or is
                        // already cut off. For example, maxLines 3 with text that is not truncated
                        // hides it.
                        val hasMoreDetails = fragment.binding.hintText.maxLines > 3
                                || fragment.binding.hintText.isEllipsized
                        fragment.binding.buttonFourth.visibility = if (hasMoreDetails) View.VISIBLE else View.GONE
                    }
                }
            }
        }
    }
}
